/*
 * The rewards credentials of the moment: the stored user id with the app language and the default
 * time zone; none while no user is stored.
 */
package com.calvatec.app.repository.datasource

import com.calvatec.app.rewards.sync.CredentialContext
import com.valvazo.common.util.LocaleManager
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class CredentialDataSource {

    fun currentContext(): CredentialContext? {
        val userId = LocalDataSource.getInstance().userId
        if (userId.isNullOrEmpty()) return null
        return CredentialContext(userId, LocaleManager.getCurrentLanguage(), TimeZone.getDefault().id)
    }

    /** The current credentials, emitted again whenever the user, language or time zone changes. */
    val credentials: Flow<CredentialContext?> =
        flow {
            while (true) {
                emit(currentContext())
                delay(1000)
            }
        }.distinctUntilChanged()
}
