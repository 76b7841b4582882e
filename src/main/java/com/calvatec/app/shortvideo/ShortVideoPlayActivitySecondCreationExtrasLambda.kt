/*
 * Supplies CreationExtras for a second lazy ViewModel lookup. It uses the given producer when one
 * is passed, and otherwise falls back to the activity's defaults.
 */
package com.calvatec.app.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ShortVideoPlayActivitySecondCreationExtrasLambda(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
      activity.defaultViewModelCreationExtras
}
