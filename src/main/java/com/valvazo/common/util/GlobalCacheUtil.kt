/*
 * Holds process-wide in-memory state behind a lazily created singleton: UI and notification flags,
 * per-tab banner positions and blur URLs, per-drama ad quotas, per-drama bot objects and per-bot
 * chat lists. Only the bot chat map can be persisted: it is written to PreferenceStore as Gson
 * JSON under "bot_list_message" and read back as a raw string handed to a callback, leaving
 * parsing to the caller. Ad quota entries are "count/limit" strings parsed again on every query.
 */
package com.valvazo.common.util

import storage.PreferenceStore
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean

class GlobalCacheUtil {

    private val gson = Gson()

    /**
     * Untyped store, so callers must cast what getMemoryCache returns.
     */
    private val memoryCache = mutableMapOf<String, Any>()
    private val adCountMap  = mutableMapOf<String, String>()
    val vipSkuPriceMap = mutableMapOf<String, String>()
    private val tabBannerBluBitmapMap = mutableMapOf<Int, String>()
    private val homeBannerPositionMap = mutableMapOf<Int, Int>()
    var googleToken :String?  = null
    var facebookToken :String?  = null
    var hasPicUrlChecked = false
    var cacheVideoCoverState = true
    var checkPicUrl: String? = null
    var isRefreshHomeData = false
    var isShowingHomeTab = false
        /**
         * Writable only inside this class, so outside code goes through the matching set method,
         * as with the other private-set properties below.
         */
        private set
    var isShowingPizzaTab = false
        private set

    private var isDisenablePlayLongPress = false
    var isShowNotificationForTimeOk = false
        private set
    var isShowNotificationLike = false
        private set
    var isShowNotificationForPay = false
        private set
    var rewardWatchForyou = false
    var cmpLanguageCode: String? = null
    var isSetProfileThirdSub = false
        private set
    var isClearSubTitleData = false
    var homeTopBarY = 0
    var switchNotificationAndUpdateTaskData = false
    var picLoadErrorForSSLCount = 0

    var videoSpeed = 1.0f
        private set


    //存储聊天信息
    private var botListDataMap = mutableMapOf<String, List<Any>>()

    private val botAndDramaIdMap = mutableMapOf<String, Any?>()

    /**
     * Swaps in the caller's map itself, so later adds and removes here also change that map.
     */
    fun setBotListMap(map: MutableMap<String, List<Any>>) {
        botListDataMap = map
    }

    fun addBotListData(botId: String, data: List<Any>) {
        // Stores at most the last ten items: a 15-item list keeps items 6 to 15.
        botListDataMap[botId] = data.takeLast(10)
    }

    fun getBotListData(botId: String): List<Any>? = botListDataMap[botId]

    fun removeBotListData(botId: String) {
        botListDataMap.remove(botId)
    }

    fun clearBotListData() {
        botListDataMap.clear()
        // Also writes null to the persisted key, alongside clearing memory.
        PreferenceStore.put("bot_list_message",null)
    }

    fun saveBotListDataToMMKV() {
        // Serialises every bot's list at once; adds and removes only change memory until this is
        // called.
        PreferenceStore.put("bot_list_message",gson.toJson(botListDataMap))
    }

    /**
     * The callback gets the raw JSON string only when it is non-blank; exceptions are swallowed,
     * so on failure or empty storage the callback is never called.
     */
    fun loadBotListDataFromMMKV(action: callback.StringCallback) {
        try {
            PreferenceStore.get("bot_list_message").let{
                if (!it.isNullOrBlank()){
                    action.onResult(it)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun setMemoryCache(key: String, value: Any) {
        memoryCache[key] = value
    }


    fun getMemoryCache(key: String): Any? {
        return memoryCache[key]
    }

    fun removeMemoryCache(key: String) {
        memoryCache.remove(key)
    }

    fun clearMemoryCache() {
        memoryCache.clear()
    }
    fun clearNotificationState() {
        isShowNotificationForTimeOk = false
        isShowNotificationLike = false
        isShowNotificationForPay = false
    }
    fun setIsShowNotificationForTimeOk(isShow: Boolean) {
        isShowNotificationForTimeOk = isShow
    }
    fun setIsShowNotificationLike(isShow: Boolean) {
        isShowNotificationLike = isShow
    }
    fun setIsShowNotificationForPay(isShow: Boolean) {
        isShowNotificationForPay = isShow
    }
    fun setIsShowingHomeTab(isShowing: Boolean) {
        isShowingHomeTab = isShowing
    }
    fun setIsShowingPizzaTab(isShowing: Boolean) {
        isShowingPizzaTab = isShowing
    }
    fun setProfileThirdSub(isSetThirdSub: Boolean) {
        isSetProfileThirdSub = isSetThirdSub
    }
    fun setDisenablePlayLongPress(disenable: Boolean) {
        isDisenablePlayLongPress = disenable
    }
    fun disenablePlayLongPress(): Boolean {
        return isDisenablePlayLongPress
    }
    fun isShowNotification(): Boolean {
        return isShowNotificationForTimeOk || isShowNotificationLike || isShowNotificationForPay
    }

    fun addHomeBannerPosition(tabIndex: Int, position: Int) {
         homeBannerPositionMap[tabIndex] = position
    }

    fun getHomeBannerPosition(tabIndex: Int): Int {
       // Tabs never recorded read as position 0.
       return homeBannerPositionMap[tabIndex]?:0
    }
    fun clearHomeBannerPositionMap() {
         homeBannerPositionMap.clear()
    }

    fun addBannerBluUrl(position: Int, url: String) {
        tabBannerBluBitmapMap[position] = url
    }

    fun getBannerBluUrl(position: Int): String {
        // Unknown positions give an empty string, not null.
        return (tabBannerBluBitmapMap[position] ?: "")
    }
    
    fun clearBannerBluUrl() {
        tabBannerBluBitmapMap.clear()
    }

    /**
     * Expected format is "count/limit", for example "2/5"; the ad methods below split on the
     * slash.
     */
    fun addAdCount(dramaId: String, countAndLimit: String) {
        adCountMap[dramaId] = countAndLimit
    }
    /**
     * "0/0" returns false; "3/5" and "5/5" return true; "6/5", a missing id or a value without
     * exactly one slash return false. Non-numeric parts throw from toInt.
     */
    fun supportDramaId(dramaId: String): Boolean {
        return if (adCountMap.containsKey(dramaId)) {
            val adCountLimit = adCountMap[dramaId].toString().split("/")
            if (adCountLimit.size == 2) {
                val adCount = adCountLimit[0].toInt()
                val adLimit = adCountLimit[1].toInt()
                if (adCount==adLimit&&adCount==0){
                    return false
                }
                if (adCount<=adLimit) true else false
            } else false
        } else false
    }

    fun clearAdOfDramaId(dramaId: String) {
        adCountMap.remove(dramaId)
    }  
    fun updateVideoSpeed(speed: Float) {
        videoSpeed = speed
    }

    fun getAdCountText(content: String,dramaId: String): String {
        return if (adCountMap.containsKey(dramaId)) {
            val adCountLimit = adCountMap[dramaId].toString().split("/")
            if (adCountLimit.size == 2) {
                val adCount = adCountLimit[0].toInt()
                val adLimit = adCountLimit[1].toInt()
                // With content "%d/%d" and stored "2/5" this yields "2/5"; missing or malformed
                // entries give an empty string.
                String.format(content, adCount, adLimit)
            } else ""
        } else ""
    }

    fun canUseAd(dramaId: String): Boolean {
        return if (adCountMap.containsKey(dramaId)) {
            val adCountLimit = adCountMap[dramaId].toString().split("/")
            if (adCountLimit.size == 2) {
                val adCount = adCountLimit[0].toInt()
                val adLimit = adCountLimit[1].toInt()
                // Strict comparison: "4/5" allows another ad but "5/5" does not, although
                // supportDramaId still returns true for "5/5".
                if (adCount<adLimit) true else false
            } else false
        } else false
    }
    fun putBotForDramaId(dramaId: String,bot: Any?) {
        botAndDramaIdMap[dramaId] = bot
    }

    fun getBotForDramaId(dramaId: String): Any? {
        return botAndDramaIdMap[dramaId]
    }
    fun checkBotForDramaId(dramaId: String): Boolean {
        // True even when the stored bot is null, until clearBotForDramaId drops that entry.
        return botAndDramaIdMap.containsKey(dramaId)
    }

    fun clearBotForDramaId() {
        // Removes only ids mapped to null; ids with a bot object stay.
        botAndDramaIdMap.entries.removeIf { it.value == null }
    }

    fun clearAdCount() {
        adCountMap.clear()
    }

    companion object {
        @Volatile
        private var instance: GlobalCacheUtil? = null
        fun getInstance(): GlobalCacheUtil {
            // Double-checked locking: the volatile field allows a fast unlocked read, and the
            // second null check inside the lock stops two threads from both creating an instance.
            return instance ?: synchronized(this) {
                instance ?: GlobalCacheUtil().also { instance = it }
            }
        }

        // App 启动事件是否已发送，进程存活期间仅上报一次
        private val sAppLaunchEventSent = AtomicBoolean(false)

        /**
         * 尝试标记 App 启动事件已发送，返回 true 表示本次是进程内第一次（调用方应上报事件）。
         */
        @JvmStatic
        fun tryMarkAppLaunchSent(): Boolean = sAppLaunchEventSent.compareAndSet(false, true)
    }
}
