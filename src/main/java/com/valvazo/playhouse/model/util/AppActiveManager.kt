/*
 * Keeps the app's "active" flag and third-party-login flag as booleans in PreferenceStore.
 * activeApp runs the token refresh use case and passes the returned UserBean to the caller. If the
 * refresh fails, it clears the active flag. isActive reads several stored keys, while setActive
 * writes only one of them, so reads and writes are not symmetric.
 */
package com.valvazo.playhouse.model.util

import storage.PreferenceStore
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy
import com.valvazo.playhouse.model.usecase.login.RefreshThirdTokenObserUseCase
import io.reactivex.rxjava3.observers.DisposableObserver

object AppActiveManager {

    private val APP_ACTIVE_ORIGIN_KEY = "valvazo_app_active_status"

    private val APP_ACTIVE_LAST_OLD_VERSION_KEY = "valvazo_app_active_status_1.6.7"

    private val APP_ACTIVE_OLD_VERSION_KEY = "valvazo_app_active_status_1.6.8"

    private val APP_ACTIVE_VERSION_KEY = "valvazo_app_active_status_1.6.9"

    private val APP_THIRD_PART_LOGIN_KEY = "valvazo_app_third_part_login"

    /**
     * On success it only calls onSuccess and leaves the active flag as it is. An error writes
     * false through setActive, and completion does nothing.
     */
    fun activeApp(
        proxy: DaleelDataSourceProxy,
        onSuccess: (UserBean) -> Unit
    ) {
        RefreshThirdTokenObserUseCase(proxy).execute(
            object : DisposableObserver<UserBean>() {
                override fun onNext(t: UserBean) {
                    onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    setActive(false)
                }

                override fun onComplete() {

                }
            }
        )
    }
    fun isActive(): Boolean {
        try {
            // The result is true if any of the four keys holds true. setActive(false) clears only
            // APP_ACTIVE_VERSION_KEY, so isActive still returns true while any of the other three
            // keys is true.
            val active = PreferenceStore.getBoolean(APP_ACTIVE_VERSION_KEY, false)
                    || PreferenceStore.getBoolean(APP_ACTIVE_OLD_VERSION_KEY, false)
                    || PreferenceStore.getBoolean(APP_ACTIVE_LAST_OLD_VERSION_KEY, false)
                    || PreferenceStore.getBoolean(APP_ACTIVE_ORIGIN_KEY, false)
            return active
        } catch (e: Exception) {
        }
        // Reached only when a PreferenceStore read throws; the flag is then treated as not active.
        return false
    }

    fun isThirdPartLogin(): Boolean {
        return PreferenceStore.getBoolean(APP_THIRD_PART_LOGIN_KEY, false )
    }

    /**
     * Writes only the newest key; the other keys that isActive reads are never written here.
     */
    fun setActive(active: Boolean) {
        PreferenceStore.putBoolean(APP_ACTIVE_VERSION_KEY, active)
    }

    fun setThirdPartLogin(active: Boolean) {
        PreferenceStore.putBoolean(APP_THIRD_PART_LOGIN_KEY, active)
    }
}
