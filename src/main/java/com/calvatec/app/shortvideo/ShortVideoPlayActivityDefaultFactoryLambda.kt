/*
 * Supplies the activity's default ViewModelProvider.Factory each time it is invoked, for a lazy
 * ViewModel lookup.
 */
package com.calvatec.app.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ShortVideoPlayActivityDefaultFactoryLambda(
  private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
