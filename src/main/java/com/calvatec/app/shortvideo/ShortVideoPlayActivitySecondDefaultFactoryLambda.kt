/*
 * Returns the activity's default ViewModelProvider.Factory for the second lazy ViewModel lookup on
 * each invocation.
 */
package com.calvatec.app.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ShortVideoPlayActivitySecondDefaultFactoryLambda(
  private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
