/*
 * Yields the host activity's ViewModelStore, so ViewModels fetched through it live as long as the
 * activity.
 */
package com.calvatec.app.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** 从 Fragment 取 Activity 的 ViewModelStore */
internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
