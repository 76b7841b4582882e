/*
 * Uses the default creation extras of the lazily held owner when it has a default factory.
 * Otherwise it falls back to empty extras.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ShortVideoFragmentSpecialViewModelsDefault9(private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  override fun invoke(): CreationExtras = (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
