/*
 * Reads the view model store from a lazily resolved owner, resolving it on first use.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ShortVideoFragmentSpecialViewModelsDefault3(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
