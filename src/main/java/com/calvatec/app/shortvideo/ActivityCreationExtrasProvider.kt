/*
 * Supplies creation extras for ViewModels a fragment scopes to its host activity.
 */
package com.calvatec.app.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** 从 Fragment 取 Activity 的 CreationExtras */
internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * A given producer wins; otherwise the activity's default extras apply.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
