/*
 * Returns the fragment itself, typed as Any, as the owner source.
 */
package com.calvatec.app.shortvideo

/**
 * Used as the first step of a lazy owner lookup.
 */
class ShortVideoFragmentSpecialViewModelsDefault1(private val fragment: ShortVideoFragment) : () -> Any {
  override fun invoke(): Any = fragment
}
