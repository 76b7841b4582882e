/*
 * Adds key=value after '?', or after '&' if the string already has a '?'. Nothing is encoded. For
 * example, "/a?x=1" with "y" and "2" gives "/a?x=1&y=2".
 */
package com.calvatec.app.util

fun String.appendQueryParam(key: String,value: String):String{
   return  if (this.contains("?")) {
        this + "&$key=$value"
    } else {
        this + "?$key=$value"
    }
}
