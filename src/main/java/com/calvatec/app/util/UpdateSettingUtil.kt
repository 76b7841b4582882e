/*
 * Saves the auto-unlock episode switch on the device first, then sends it to the server as a
 * name/value setting through a use case. The outcome is only logged.
 */
package com.calvatec.app.util

import app.data.RemoteDataProxy
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.EmptyBean
import com.valvazo.playhouse.model.usecase.profile.UserSettingObserUseCase
import io.reactivex.rxjava3.observers.DisposableObserver

object UpdateSettingUtil {

    private const val TAG = "UpdateSettingUtil"
    /**
     * One use case instance is shared by all calls, and setParam must come before execute, because
     * execute sends the last parameters set.
     */
    private var settingObserUseCase = UserSettingObserUseCase(RemoteDataProxy.getInstance())

    fun updateAutoUnlockSetting(isAuto: Boolean) {
        // The local value is set before the request and is not put back if the request fails.
        LocalDataSource.getInstance().autoUnLock = isAuto
        val parmas = HashMap<String, String>()
        parmas["name"] = "SETTING_NAME_AUTO_UNLOCK_EPISODE_SWITCH"
        parmas["value"] =
            if (isAuto) "SETTING_COMMON_VALUE_ENABLED" else "SETTING_COMMON_VALUE_DISABLED"
        settingObserUseCase.setParam(parmas)
        settingObserUseCase.execute(object : DisposableObserver<EmptyBean>() {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                LogUtils.appDebugInfo(TAG, "update auto unlock fail value:${isAuto} errormsg:${e.message}")
            }

            override fun onNext(t: EmptyBean) {
                LogUtils.appDebugInfo(TAG, "update auto unlock success value:${isAuto}")

            }
        })
    }
}
