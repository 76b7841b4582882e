/*
 * Builds a map of query pairs from a Uri. It reads the path, or the host when the path is empty,
 * and takes the text after the last '?'.
 */
package com.calvatec.app.util

import android.net.Uri

fun Uri.queryParamaters(): Map<String, String> {
    val queryParams = mutableMapOf<String, String>()
    val queryStr = if(path.isNullOrEmpty().not()) path else host
     queryStr?.let {
         // Without a '?', the whole string is split into pairs.
         it.split("?").lastOrNull()?.let {
             it.split("&").forEach {
                 val pair = it.split("=")
                 // A duplicate key keeps its last value. For example, "a=1=2" maps "a" to "2", and
                 // "flag" alone maps "flag" to "flag".
                 queryParams.put(pair.first(),pair.last())
             }
         }
     }
    return queryParams
}
