/*
 * Returns the viewModelStore of the owner held lazily, resolving that owner when first called.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ShortVideoFragmentSpecialViewModelsDefault8(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
