/*
 * Gives creation extras from the lazily resolved owner when it has a default view model factory.
 * Otherwise it returns CreationExtras.Empty.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ShortVideoFragmentSpecialViewModelsDefault4(private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  override fun invoke(): CreationExtras = (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
