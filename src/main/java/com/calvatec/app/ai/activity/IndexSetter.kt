/*
 * Wraps an Int state as a setter function that writes each passed index into it.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.MutableState

class IndexSetter(private val indexState: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(p: Int) {
        indexState.value = p
    }
}
