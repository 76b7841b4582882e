/*
 * Supplies CreationExtras for a ViewModel lookup. It returns the given producer's result, or the
 * activity's defaults when no producer was passed.
 */
package com.calvatec.app.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ShortVideoPlayActivityCreationExtrasLambda(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
      activity.defaultViewModelCreationExtras
}
