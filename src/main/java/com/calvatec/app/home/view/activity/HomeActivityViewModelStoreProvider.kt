/*
 * Returns the activity's ViewModelStore on each call, as a function object for ViewModel lookups
 * scoped to that activity.
 */
package com.calvatec.app.home.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
