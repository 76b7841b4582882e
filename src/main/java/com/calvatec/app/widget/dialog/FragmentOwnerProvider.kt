/*
 * Wraps a fixed Fragment as a no-argument function that returns the same instance on every call.
 */
package com.calvatec.app.widget.dialog

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

class FragmentOwnerProvider(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
