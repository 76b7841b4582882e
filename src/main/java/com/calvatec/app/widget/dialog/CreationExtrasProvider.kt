/*
 * Supplies CreationExtras when invoked. A producer given by the caller takes priority when it
 * returns a non-null value. Otherwise the extras come from the owner resolved from lazyOwner at
 * call time.
 */
package com.calvatec.app.widget.dialog

import runtime.LazyValue

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class CreationExtrasProvider(private val extrasProducer: Function0<*>?, private val lazyOwner: LazyValue) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A missing producer and a null result both lead to the fallback. A result that is not
        // CreationExtras throws here instead.
        val invoke = extrasProducer?.invoke() as CreationExtras?
        // Fall back to the owner's default extras, or empty extras if it has none
        return invoke ?: run {
            val owner: ViewModelStoreOwner = FragmentViewModelLazyKt.b(lazyOwner)
            ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras) ?: CreationExtras.Empty
        }
    }
}
