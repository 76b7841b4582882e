/*
 * Casts the supplied fragment to ViewModelStoreOwner. Any other value throws ClassCastException.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.ViewModelStoreOwner

class ShortVideoFragmentSpecialViewModelsDefault2(private val owner: ShortVideoFragmentSpecialViewModelsDefault1) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = owner.invoke() as ViewModelStoreOwner
}
