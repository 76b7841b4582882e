/*
 * Supplies ViewModel creation extras for an activity. It prefers the given provider's result and
 * falls back to the activity's default extras when the provider is absent or returns null.
 */
package com.calvatec.app.home.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HomeActivityCreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras =
        extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
