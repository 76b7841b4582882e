/*
 * Returns the ViewModelStore of the owner resolved from lazyOwner at each invoke, and keeps no
 * reference to the store itself.
 */
package com.calvatec.app.widget.dialog

import runtime.LazyValue

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

class ViewModelStoreProvider(private val lazyOwner: LazyValue) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = FragmentViewModelLazyKt.b(lazyOwner).viewModelStore
}
