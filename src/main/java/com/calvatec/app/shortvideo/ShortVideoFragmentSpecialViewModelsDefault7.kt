/*
 * Turns the fragment supplier's result into a ViewModelStoreOwner by casting, and throws when the
 * cast fails.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.ViewModelStoreOwner

class ShortVideoFragmentSpecialViewModelsDefault7(private val owner: ShortVideoFragmentSpecialViewModelsDefault6) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = owner.invoke() as ViewModelStoreOwner
}
