/*
 * Returns the host activity's default ViewModel factory, read at each call, so invoking it before
 * the fragment is attached throws through requireActivity.
 */
package com.calvatec.app.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** 从 Fragment 取 Activity 的 ViewModelProvider.Factory */
internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
