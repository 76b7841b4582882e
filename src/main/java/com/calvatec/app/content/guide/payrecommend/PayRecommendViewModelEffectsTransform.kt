/*
 * Wraps an effect flow so that handleEffect sees each effect first, and then the same effect is
 * emitted downstream unchanged.
 */
package com.calvatec.app.content.guide.payrecommend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

import unnamed.PayRecommendEffect

internal fun PayRecommendViewModel.payRecommendViewModelEffectsTransform(effects: Flow<PayRecommendEffect>) = effects.transform { effect ->
    handleEffect(effect)
    emit(effect)
}
