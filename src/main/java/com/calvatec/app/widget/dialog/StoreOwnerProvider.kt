/*
 * Adapts an untyped producer into one typed as ViewModelStoreOwner. A null result, or one of
 * another type, makes the cast throw.
 */
package com.calvatec.app.widget.dialog

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

class StoreOwnerProvider(private val producer: Function0<*>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = producer.invoke() as ViewModelStoreOwner
}
