/*
 * Picks a ViewModelProvider.Factory when invoked. The owner resolved from lazyOwner supplies its
 * default factory if it has one. Otherwise the fragment's own default factory is used.
 */
package com.calvatec.app.widget.dialog

import runtime.LazyValue

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

class ViewModelFactoryProvider(private val fragment: Fragment, private val lazyOwner: LazyValue) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = (FragmentViewModelLazyKt.b(lazyOwner)
            as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
