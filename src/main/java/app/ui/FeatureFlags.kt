package app.ui

import com.valvazo.common.util.LocaleManager
import com.valvazo.playhouse.model.entity.AppConfigBean

/**
 * Feature switches of the app, taken from the app config each time one is loaded (HomeViewModel,
 * WelcomeActivity). Until a config arrives, every switch has its default.
 */
object FeatureFlags {
    private var config: AppConfigBean? = null

    /** Network diagnostics of failing image hosts; no config field turns them on. */
    val isEnabled: Boolean get() = false

    val sslUserIds: List<String>? get() = null

    val isSwipeEnabled: Boolean get() = config?.aiChat?.enableNewSwipe ?: true

    fun applyConfig(bean: AppConfigBean?) {
        config = bean
    }

    fun update(bean: AppConfigBean?) = applyConfig(bean)

    fun isSwipeDisabled(): Boolean = !isSwipeEnabled

    fun isFeedEnabled(): Boolean = config?.aiChat?.showFeedTab ?: false

    fun isVoiceSupported(): Boolean = config?.aiChat?.enableVoice ?: true

    fun isVoiceEnabled(): Boolean = isVoiceSupported()

    fun isJsBridgeEnabled(): Boolean = config?.webConfig?.isEnableBridge ?: false

    /** The community tab and the game's item replace For you and My list in the bottom bar when the app's language is English. */
    fun isCommunityEnabled(): Boolean = LocaleManager.isCurrentEnglish

    /** The Compose revision of the home tab; the config has no switch for it. */
    fun isRevisionEnabled(): Boolean = false
}
