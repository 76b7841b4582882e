/*
 * Wraps canShowBonus in a fresh flow and forwards everything it emits, completing when
 * canShowBonus returns.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.UserBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

private suspend fun FlowCollector<Boolean>.canShowFlow(
    userBean: UserBean?
) {
    emitAll(
        flow {
            canShowBonus(userBean)
        }
    )
}
