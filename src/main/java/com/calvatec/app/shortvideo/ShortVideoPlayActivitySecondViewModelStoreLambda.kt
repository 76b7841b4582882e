/*
 * Returns the activity's ViewModelStore, so the second lookup's ViewModel is scoped to this
 * activity.
 */
package com.calvatec.app.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ShortVideoPlayActivitySecondViewModelStoreLambda(
  private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
