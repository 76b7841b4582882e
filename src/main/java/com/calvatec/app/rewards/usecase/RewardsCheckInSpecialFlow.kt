/*
 * Starts the loading state, then streams check-in task data from the sync observer, with the
 * checked flag passed as forceRefresh.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.rewards.RewardTaskData
import com.calvatec.app.rewards.sync.RewardsQuery
import com.calvatec.app.rewards.sync.RewardsSync
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend inline fun FlowCollector<RewardTaskData?>.emitCheckInSpecial(
    useCase: RewardsCheckInUseCase,
    checked: Boolean
) {
    // This runs before collection begins, so loading is marked started even before the first value
    // arrives.
    useCase.loadingState.start()
    emitAll(
        RewardsSync.observe(
            repository = useCase.repository,
            query = RewardsQuery.CHECK_IN,
            forceRefresh = checked
        )
    )
}
