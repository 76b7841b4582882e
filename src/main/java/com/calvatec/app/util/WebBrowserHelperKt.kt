/*
 * Lets a Context configure a WebBrowserHelper.Builder in a block and launch it immediately.
 */
@file:JvmName("WebBrowserHelperKt")

package com.calvatec.app.util

import android.content.Context

fun Context.openWebPageForChrome(block: WebBrowserHelper.Builder.() -> Unit) {
    val builder = WebBrowserHelper.Builder(this)
    builder.apply(block)
    builder.launch()
}
