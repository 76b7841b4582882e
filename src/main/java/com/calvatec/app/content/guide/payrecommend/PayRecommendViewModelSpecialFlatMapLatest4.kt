/*
 * Chooses the effects flow of either the membership use case or the goods use case based on the
 * data. It passes that flow through the effects transform so that handleEffect runs on each
 * effect.
 */
package com.calvatec.app.content.guide.payrecommend

import kotlinx.coroutines.flow.Flow

import unnamed.PayRecommendData

internal fun PayRecommendViewModel.payRecommendViewModelSpecialFlatMapLatest4(it: PayRecommendData): Flow<Any>{
        val effectsFlow = if (it.isMembership()) membershipUseCase.get().effects else goodsUseCase.effects
        return payRecommendViewModelEffectsTransform(effectsFlow)
    }
