/*
 * Hands back the fragment itself, typed as Any, for owner resolution.
 */
package com.calvatec.app.shortvideo

/**
 * A second supplier of the same kind, feeding a separate lookup chain.
 */
class ShortVideoFragmentSpecialViewModelsDefault6(private val fragment: ShortVideoFragment) : () -> Any {
  override fun invoke(): Any = fragment
}
