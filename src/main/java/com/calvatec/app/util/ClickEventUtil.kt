/*
 * Builds and sends analytics events for clicks, daily tasks and drama lists through the
 * EventTracker singleton, each as an event name plus a JSONObject of parameters. Daily task events
 * take two steps: createTaskParams collects the task's progress, reached tier and optional bonus,
 * then sendClickTaskEvent adds the short task name from convertTaskEvent and merges in those
 * parameters before logging. findCurrentTier is shared by createTaskParams and
 * getTaskClaimCoinFromList, and the latter turns the tier count into coins earned but not yet
 * claimed. The object holds no state, so calls need no particular order.
 */
package com.calvatec.app.util

import android.text.TextUtils
import com.valvazo.common.util.ABTestUtil
import com.valvazo.playhouse.model.entity.rewards.DailyTasks
import org.json.JSONObject
import analytics.EventTracker2 as EventTracker

object ClickEventUtil {


    /**
     * 把任务类型转换为简单类型
     */
    fun convertTaskEvent(taskType: String): String {
        // The five social follow types all map to follow_social, so the platform is told apart
        // only by the platform parameter from createTaskParams; an unknown type gives an empty
        // string.
        return when (taskType) {
            "TASK_TYPE_RATING" -> "rate_us"
            "TASK_TYPE_LOGIN_WITH_THIRD_PARTY" -> "login_third_party"
            "TASK_TYPE_TURN_ON_NOTIFICATION" -> "turn_on_notify"
            "TASK_TYPE_FOLLOW_SOCIAL_X" -> "follow_social"
            "TASK_TYPE_FOLLOW_SOCIAL_FB" -> "follow_social"
            "TASK_TYPE_FOLLOW_SOCIAL_IG" -> "follow_social"
            "TASK_TYPE_FOLLOW_SOCIAL_TT" -> "follow_social"
            "TASK_TYPE_FOLLOW_SOCIAL_YT" -> "follow_social"
            "TASK_TYPE_WATCH_FOR_YOU" -> "watch_foryou_video_count"
            "TASK_TYPE_WATCH_DRAMAS" -> "watch_drama_count"
            "TASK_TYPE_WATCH_ADS" -> "watch_ads"
            "TASK_TYPE_VIEW_DURATION" -> "view_duration"
            "TASK_TYPE_TOPUP" -> "top_up"
            "TASK_TYPE_BIND_EMAIL" -> "bind_email"
            "TASK_TYPE_WATCH_EPISODES" -> "watch_episode_count"
            else -> ""
        }
    }

    /**
     * 创建任务相关参数
     * @param bonusAmount 获取多少个金币，如果是领取任务的话这里需要设置值为非负数
     */
    fun createTaskParams(taskType: String, bean: DailyTasks.TaskDetails?, bonusAmount: Int = -1): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.apply {
            // With a null bean the progress value is an empty string rather than a number.
            val progress = bean?.progress ?: ""
            val currentTier = findCurrentTier(bean)
            // Task types not listed here add no parameters, so the object holds at most
            // bonus_amount.
            when (taskType) {
                "TASK_TYPE_WATCH_EPISODES" -> {
                    put("episode_count", progress)
                    put("current_tier", currentTier)
                }
                "TASK_TYPE_WATCH_DRAMAS" -> {
                    put("drama_count", progress)
                    put("current_tier", currentTier)
                }
                "TASK_TYPE_WATCH_FOR_YOU" -> {
                    put("video_count", progress)
                }
                "TASK_TYPE_WATCH_ADS" -> {
                    put("watch_count", progress)
                }
                "TASK_TYPE_VIEW_DURATION" -> {
                    put("watch_time_minutes", progress)
                    put("current_tier", currentTier)
                }
                "TASK_TYPE_FOLLOW_SOCIAL_X" -> put("platform", "X")
                "TASK_TYPE_FOLLOW_SOCIAL_FB" -> put("platform", "FB")
                "TASK_TYPE_FOLLOW_SOCIAL_IG" -> put("platform", "INS")
                "TASK_TYPE_FOLLOW_SOCIAL_TT" -> put("platform", "TT")
                "TASK_TYPE_FOLLOW_SOCIAL_YT" -> put("platform", "YT")
                "TASK_TYPE_LOGIN_WITH_THIRD_PARTY" -> {
                    put("account_type", "Google")
                }
            }
            // -1 is the marker for no bonus, so a caller that claims a reward must pass zero or
            // more; any other negative value is still written.
            if (bonusAmount != -1) {
                put("bonus_amount", bonusAmount)
            }
        }
        return jsonObject
    }

    /**
     * Counts how many tiers the progress has reached, assuming the progressInfo thresholds ascend.
     * Example with thresholds 3, 5 and 10: progress 2 gives 0, progress 4 stops at index 1 and
     * gives 1, and progress 5 matches the second threshold and gives 2.
     */
    private fun findCurrentTier(bean: DailyTasks.TaskDetails?): Int {
        var currentTier = 0
        bean?.progressInfo?.let {
            // If progress is at or above every threshold without exactly matching one, the loop
            // ends without a break and every tier counts as reached. A null bean or null list gives 0.
            currentTier = it.size
            var index = 0
            for (info in it) {
                // A null progress counts as 0.
                if ((bean?.progress ?: 0) < info.progress) {
                    currentTier = index
                    break
                } else if ((bean?.progress ?: 0) == info.progress) {
                    // An exact match counts that tier as reached, so the pre-increment turns its
                    // index into a count.
                    currentTier = ++index
                    break
                }
                index++
            }
        }
        return currentTier
    }

    /**
     * 获取已完成任务但尚未领取的奖励数量，出错时返回0
     */
    fun getTaskClaimCoinFromList(bean: DailyTasks.TaskDetails?): Int {
        var claimCoin = 0
        try {
            // An empty or missing tier list returns 0 before any tier is looked up.
            val size = bean?.progressInfo?.size ?: 0
            if (size == 0) return 0
            val currentTier = findCurrentTier(bean)
            // claimProgress marks how far rewards were already claimed; every tier whose threshold
            // is at or below it adds to claimedCoin, and 0 or null leaves claimedCoin at 0.
            val finishProgress = bean?.claimProgress ?: 0
            var claimedCoin = 0
            if (finishProgress > 0) {
                bean?.progressInfo?.forEach {
                    if (it.progress <= finishProgress) {
                        claimedCoin += it.earnBonusAmount
                    }
                }
            }
            // The tier count is turned into the index of the last reached tier. It is clamped to
            // 0, and a count of 0 adds no bonus.
            var currentTier2 = currentTier - 1
            if (currentTier2 < 0) {
                currentTier2 = 0
            }
            // Example with thresholds 3, 5 and 10 paying 10, 20 and 30, progress 6 and
            // claimProgress 3: currentTier is 2 and currentTier2 is 1, so the loop sums 10 + 20 =
            // 30; claimedCoin is 10, so 20 is returned.
            if (currentTier > 0 && currentTier2 < size) {
                for (i in 0 until currentTier2 + 1) {
                    claimCoin += bean?.progressInfo?.get(i)?.earnBonusAmount ?: 0
                }
                // 得到已完成任务，但尚未领取的奖励数量
                claimCoin -= claimedCoin
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown while reading the tiers is printed and the result becomes 0.
            claimCoin = 0
        }
        return claimCoin
    }

    /**
     * Logs the given parameters unchanged under the given event name.
     */
    fun sendClickEvent(event: String, jsonObject: JSONObject) {
        EventTracker.getInstance().logEvent(event, jsonObject)
    }

    fun sendLogOutClickEvent() {
        EventTracker.getInstance().logEvent("log_out_click", JSONObject())
    }

    fun sendThirdLoginClickEvent(thirdName: String? = "") {
        val bundle = JSONObject()
        bundle.put("third_name", thirdName)
        EventTracker.getInstance().logEvent("third_login_click", bundle)
    }

    fun sendBtClickEvent(btName: String) {
        val bundle = JSONObject()
        bundle.put("button_name", btName)
        EventTracker.getInstance().logEvent("button_click", bundle)
    }

    /**
     * Each argument is added only when non-null, so an omitted argument sends its "0" default and
     * an explicit null leaves the key out.
     */
    fun sendBtClickEvent(event: String,
                       dramaId: String? = "0",
                       epId: String? = "0",
                       epIndex: String? = "0",
                       addPosition: String?
        ) {
        val bundle = JSONObject()
        dramaId?.let { bundle.put("drama_id", it) }
        epId?.let { bundle.put("episode_id", it) }
        epIndex?.let { bundle.put("episode_index", it) }
        addPosition?.let { bundle.put("add_position", it) }
        EventTracker.getInstance().logEvent(event, bundle)
    }

    /**
     * Same null rule as above; here epIndex is stored as a number, while the button overload
     * stores it as a string.
     */
    fun sendClickLikeEvent(dramaId: String?,
                       epId: String? = "",
                       epIndex: Int? = 0,
                       likePosition: String) {
        val bundle = JSONObject()
        dramaId?.let { bundle.put("drama_id", it) }
        epId?.let { bundle.put("episode_id", it) }
        epIndex?.let { bundle.put("episode_index", it) }
        bundle.put("like_position", likePosition)
        EventTracker.getInstance().logEvent("drama_like", bundle)
    }

    fun sendClickAddListEvent(dramaId: String?,
                       epId: String? = "0",
                       epIndex: Int? = 0,
                       addPosition: String
    ) {
        val bundle = JSONObject()
        dramaId?.let { bundle.put("drama_id", it) }
        epId?.let { bundle.put("episode_id", it) }
        epIndex?.let { bundle.put("episode_index", it) }
        bundle.put("like_position", addPosition)
        EventTracker.getInstance().logEvent("drama_add_list", bundle)
    }

    /**
     * task_type is put first, so a task_type key inside jsonObject overwrites it; a null
     * jsonObject sends task_type alone.
     */
    fun sendClickTaskEvent(event: String, taskType: String, jsonObject: JSONObject?) {
        val bundle = JSONObject()
        bundle.put("task_type", convertTaskEvent(taskType))
        jsonObject?.keys()?.forEach { key ->
            bundle.put(key, jsonObject[key])
        }
        EventTracker.getInstance().logEvent(event, bundle)
    }

    fun sendClickRemindMeEvent(dramaId: String?, remindFrom: String?, remindStatus: String?, ) {
        val bundle = JSONObject()
        dramaId?.let { bundle.put("drama_id", it) }
        remindFrom?.let { bundle.put("booking_from", it) }
        remindStatus?.let { bundle.put("booking_status", it) }
        EventTracker.getInstance().logEvent("drama_booking_click", bundle)
    }


    /**
     * 发送短剧点击事件
     * tab_name: 用来记录tab的名字：All_Drama、NewRelease、Leaderboard；
     * drama_columns_name: 用来记录"热播、最新上架"等，区分
     * click_position:点击Position，Auto，User
     * clickSuperscript收藏Shown,未开启收藏引导 no
     * Leaderboard,NewRelease,HotAiring
     */
    fun sendClickVideoEvent(
        dramaId: String? = "", tabName: String? = "", dramaRowName: String? = "",
        dramaCategory: String? = "", clickPosition: String
    ) {
        // This shorter overload sends click_superscript as "no" and adds no home card prefix.
        sendClickVideoEvent(dramaId, tabName, dramaRowName, dramaCategory, clickPosition, "no", false)
    }

    fun sendClickVideoEvent(
        dramaId: String? = "", tabName: String? = "", dramaRowName: String? = "",
        dramaCategory: String? = "", clickPosition: String, clickSuperscript: String? = "", isHomeCard: Boolean = false
    ) {
        // The home card A/B test prefix is added to click_position and tab_name only, never to
        // drama_columns_name.
        val prefix = if(isHomeCard) ABTestUtil.getHomeCardABTestPre() else ""

        val bundle = JSONObject()
        dramaId?.let { bundle.put("drama_id", it) }
        if (dramaRowName != null && !TextUtils.isEmpty(dramaRowName)) {
            bundle.put("drama_columns_name", dramaRowName)
        }
        // A non-empty dramaRowName takes precedence, so clickPosition is sent only when there is
        // no row name.
        if (dramaRowName != null && !TextUtils.isEmpty(dramaRowName)) {
            bundle.put("click_position", "$prefix$dramaRowName")
        } else if (!TextUtils.isEmpty(clickPosition)) {
            bundle.put("click_position", "$prefix$clickPosition")
        }
        if (tabName != null && !TextUtils.isEmpty(tabName)) {
            bundle.put("tab_name", "$prefix$tabName")
        }
        if (dramaCategory != null && !TextUtils.isEmpty(dramaCategory)) {
            bundle.put("drama_category", dramaCategory)
        }
        if (clickSuperscript != null && !TextUtils.isEmpty(clickSuperscript)) {
            bundle.put("click_superscript", clickSuperscript)
        }
        EventTracker.getInstance().logEvent("short_drama_list_click", bundle)
    }

}
