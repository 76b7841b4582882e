package com.calvatec.app.debug

import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.calvatec.app.databinding.ActivityEnvDebugBinding
import com.hjq.toast.Toaster
import com.valvazo.base.base.BaseSimpleActivity
import com.valvazo.common.util.AppUtils
import storage.PreferenceStore
import unnamed.PathUtils

/**
 * The debug switches page (route /valvazo/env_debug): the backend environment and the debug
 * feature flags the app reads from PreferenceStore. An environment switch takes effect on the next
 * start, when DaleelApplication builds its clients from valvazo_env_url / valvazo_env_ai_url.
 */
@Route(path = "/valvazo/env_debug")
class ValvazoEnvSwitchActivity : BaseSimpleActivity<ActivityEnvDebugBinding>() {

    override fun initView() {
        val binding = mViewBinding
        binding.itemEnv.isChecked =
            AppUtils.getEnv().trim().trimEnd('/') == ValvazoBackendEnvironment.PRODUCTION.baseUrl
        binding.itemEnv.setOnCheckedChangeListener { _, checked ->
            switchEnvironment(if (checked) ValvazoBackendEnvironment.PRODUCTION else ValvazoBackendEnvironment.DEVELOPMENT)
        }
        bindSwitch(binding.itemAd, "valvazo_ad_device_test", false)
        bindSwitch(binding.itemZenneLio, "valvazo_app_perf_monitor", false)
        bindSwitch(binding.itemProfile, "valvazo_sentry_profile", false)
        bindSwitch(binding.itemScreen, "valvazo_screen_record", false)
        bindSwitch(binding.itemSlowMethodMonitor, "valvazo_slow_method_monitor", true)
        bindSwitch(binding.payDialogSwitch, "valvazo_pay_guide_dialog_debug", false)
        bindSwitch(binding.contentGuideDialogSwitch, "valvazo_content_guide_dialog_debug", false)
        bindSwitch(binding.payUs, "valvazo_third_pay_way_debug", false)
        // The GAID the debug page cached when it last read it.
        binding.itemGPSId.text = "GAID: ${PathUtils.getString("valvazo_debug_gaid").orEmpty()}"
    }

    override fun onError(errorInfo: Throwable?) {
    }

    private fun bindSwitch(switch: SwitchCompat, key: String, defValue: Boolean) {
        switch.isChecked = PreferenceStore.getBoolean(key, defValue)
        switch.setOnCheckedChangeListener { _, checked -> PreferenceStore.putBoolean(key, checked) }
    }

    /** Points the app at [environment] and clears the flags that belong to the previous backend. */
    private fun switchEnvironment(environment: ValvazoBackendEnvironment) {
        PreferenceStore.putString("valvazo_env_url", environment.baseUrl)
        PreferenceStore.putString("valvazo_env_ai_url", environment.aiBaseUrl)
        PreferenceStore.putString(
            "valvazo_env_key",
            if (environment == ValvazoBackendEnvironment.DEVELOPMENT) "YOUR_DEVELOPMENT_ENV_KEY" else "YOUR_ENV_KEY",
        )
        PreferenceStore.putBoolean("valvazo_app_active_status_1.6.9", false)
        PreferenceStore.putBoolean("valvazo_app_third_part_login", false)
        Toaster.show("已切换到${environment.displayName}，完全退出 App 后重新打开生效")
    }
}
