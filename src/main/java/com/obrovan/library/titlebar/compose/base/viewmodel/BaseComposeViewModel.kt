/*
 * Holds a screen's UI status in a state flow that starts at NONE; showLoading and showSuccess
 * overwrite it.
 */
package com.obrovan.library.titlebar.compose.base.viewmodel

import androidx.lifecycle.ViewModel
import com.obrovan.library.titlebar.compose.container.UIStatus
import kotlinx.coroutines.flow.MutableStateFlow

open class BaseComposeViewModel : ViewModel() {
    val mutableStatus = MutableStateFlow(UIStatus.NONE)
    /**
     * This is the same flow object as mutableStatus, so both names always read one value.
     */
    val status: MutableStateFlow<UIStatus> = mutableStatus

    fun showLoading() {
        mutableStatus.value = UIStatus.LOADING
    }

    fun showSuccess() {
        mutableStatus.value = UIStatus.SUCCESS
    }
}
