/*
 * Returns the activity's default ViewModel factory on each invocation, as a function object for
 * use wherever a factory supplier is expected.
 */
package com.calvatec.app.home.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
