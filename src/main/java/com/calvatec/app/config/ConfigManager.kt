/*
 * Keeps app-level config flags in memory and persists the version audit flag so it survives
 * restarts. Both load functions go through collectAppConfig, which launches a coroutine on the
 * given scope, collects the repository's config flow and passes each successful ConfigData to
 * saveAppConfig. The activity variant also hands the upgrade popup data, or null on error, to a
 * caller-supplied callback.
 */
package com.calvatec.app.config

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.http.api.AppScope
import com.valvazo.playhouse.model.entity.ConfigData
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.repository.AppConfigRepository
import com.calvatec.app.repository.Result2
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppIEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pay.LanlatiaManager
import storage.PreferenceStore

object ConfigManager {
    /**
     * Only set by saveAppConfig and never persisted, so it reads false after a restart until
     * config loads.
     */
    var canAppScore = false
    @get:JvmName("isVersionAuditIsOpen")
    var versionAuditIsOpen: Boolean = PreferenceStore.getBoolean(
        "key_version_audit_is_open",
        false
    )
        private set

    /**
     * Pushes the persisted audit flag to LanlatiaManager at first access, so payment code sees it
     * before any network load completes.
     */
    init {
        LanlatiaManager.setVersionAuditOpen(versionAuditIsOpen)
    }

    /**
     * Looked up through the Hilt entry point on first use, because an object cannot receive
     * constructor injection.
     */
    private val appConfigRepository: AppConfigRepository by lazy {
        EntryPointAccessors.fromApplication(
            AppUtils.getAppContext(),
            AppIEntryPoint::class.java
        ).appConfigRepository
    }

    fun isCanAppScore(): Boolean {
        return canAppScore
    }

    private fun emptyCallback() {}

    fun saveAppConfig(data: ConfigData) {
        // A missing field in the response counts as false for both flags.
        canAppScore = data.canAppScore ?: false
        versionAuditIsOpen = data.versionAuditIsOpen ?: false
        PreferenceStore.putBoolean("key_version_audit_is_open", versionAuditIsOpen)
        //回传给airwallex
        LanlatiaManager.setVersionAuditOpen(versionAuditIsOpen)
    }

    fun loadAppConfig(scope: CoroutineScope?) {
        collectAppConfig(scope ?: AppScope.coroutineIOScope, onSuccess = { config ->
            saveAppConfig(config)
        })
    }

    fun loadAppConfigForActivity(
        activity: FragmentActivity?,
        isUpgradePopup: Boolean = true,
        onUpgradePopupGuide: ((Any?) -> Unit)? = null
    ) {
        // The activity's lifecycleScope cancels the request along with that activity; without an
        // activity it runs on the main app scope.
        collectAppConfig(
            scope = activity?.lifecycleScope ?: AppScope.coroutineMainScope,
            onSuccess = { config ->
                saveAppConfig(config)
                if (isUpgradePopup && activity is HomeActivity && onUpgradePopupGuide != null) {
                    onUpgradePopupGuide(config.versionUpgradeGuidePopupResponse)
                }
            },
            onError = {
                if (isUpgradePopup && activity is HomeActivity && onUpgradePopupGuide != null) {
                    onUpgradePopupGuide(null)
                }
            }
        )
    }

    fun collectAppConfig(
        scope: CoroutineScope,
        onSuccess: (ConfigData) -> Unit,
        onError: () -> Unit = ::emptyCallback
    ) {
        scope.launch {
            // Loading results are ignored; collection goes on until the flow completes or the
            // scope is cancelled.
            appConfigRepository.getAppConfig().collect { result ->
                when (result) {
                    is Result2.Success -> onSuccess(result.data as ConfigData)

                    is Result2.Error -> {
                        LogUtils.appDebugInfo("ConfigManager", "request app config error: ${result.throwable.message}")
                        onError()
                    }

                    is Result2.Loading -> {
                    }
                }
            }
        }
    }


}
