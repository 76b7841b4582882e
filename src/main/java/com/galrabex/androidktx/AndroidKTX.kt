package com.galrabex.androidktx

import android.content.Context

/** Holds the application context for the AndroidKTX helpers; DaleelApplication calls init. */
object AndroidKTX {
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
