/*
 * Exposes the view model's speedAnalytics member as a bound, no-argument function reference.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.GameViewModel
import kotlin.reflect.KFunction0

private fun speedAnalyticsReference(viewModel: GameViewModel): KFunction0<Any?> =
  viewModel::speedAnalytics
