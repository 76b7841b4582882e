package unnamed

import com.valvazo.common.util.GlobalCacheUtil

/**
 * The state pages share while the app runs: whether the home tab shows, and one-off flags other
 * screens leave for the next page (e.g. "unlock_action"). It is kept in GlobalCacheUtil, so the
 * classic and the Compose home tab read the same values.
 */
class SessionStore private constructor() {
    fun current(): Session = Session

    object Session {
        var isHomeTabVisible: Boolean
            get() = GlobalCacheUtil.getInstance().isShowingHomeTab
            set(value) = GlobalCacheUtil.getInstance().setIsShowingHomeTab(value)

        val extras: Extras get() = Extras
    }

    object Extras {
        operator fun get(key: String): Any? = GlobalCacheUtil.getInstance().getMemoryCache(key)

        fun remove(key: String) = GlobalCacheUtil.getInstance().removeMemoryCache(key)
    }

    companion object {
        val instance = SessionStore()
    }
}
