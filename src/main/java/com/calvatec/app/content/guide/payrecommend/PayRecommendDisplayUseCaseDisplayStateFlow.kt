/*
 * Turns a pay-recommend state and transition into a display state through
 * PayRecommendDisplayLogic.
 */
package com.calvatec.app.content.guide.payrecommend

import unnamed.PayRecommendState
import unnamed.PayRecommendTransition

fun displayStateFlow(state: PayRecommendState, transition: PayRecommendTransition): Any =
    PayRecommendDisplayLogic.computeDisplayState(state, transition)
