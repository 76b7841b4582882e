/*
 * Builds analytics events for the community short-video feed and hands each one to EventTracker2.
 * Every track method packs its arguments into a JSONObject under fixed snake_case keys and sends
 * it through sendEvent. Shared volatile fields hold state across screens: setEntrySource stores an
 * entry source and a guide source, and consumeEntrySource later reads them once and resets them to
 * "tab" and "". tabExposureReported gates the one-time tab exposure event. contentFreshness
 * produces the "new"/"old" value that card and comment events carry.
 */
package app.community

import java.util.Calendar

import org.json.JSONObject
import analytics.EventTracker2

/** 社区短剧自定义事件统一采集入口。 */
object CommunityEventTracker {

    /** 待取走的进入来源，默认 tab。 */
    @JvmField
    @Volatile
    var entrySource: String = "tab"

    /** 待取走的引导来源。 */
    @JvmField
    @Volatile
    var entryGuideSource: String = ""

    /** 社区 Tab 曝光是否已上报。 */
    @JvmField
    @Volatile
    var tabExposureReported: Boolean = false

    /**
     * Every event here passes through this method. runCatching discards any Throwable from
     * getInstance or track, so an analytics failure never reaches the caller, and nothing is
     * retried or logged.
     */
    fun sendEvent(name: String, properties: JSONObject) {
        runCatching { EventTracker2.getInstance().track(name, properties) }
    }

    /** 视频卡片曝光。 */
    fun trackVideoCardExposure(videoId: String, position: Int, contentFreshness: String) {
        sendEvent(
            "video_card_exposure",
            JSONObject()
                .put("video_id", videoId)
                .put("position", position)
                .put("content_freshness", contentFreshness),
        )
    }

    /** 点击视频卡片。 */
    fun trackVideoCardClick(videoId: String, position: Int, contentFreshness: String) {
        sendEvent(
            "video_card_click",
            JSONObject()
                .put("video_id", videoId)
                .put("position", position)
                .put("content_freshness", contentFreshness),
        )
    }

    /** 点击评论按钮。 */
    fun trackCommentButtonClick(videoId: String, contentFreshness: String) {
        sendEvent(
            "comment_button_click",
            JSONObject()
                .put("video_id", videoId)
                .put("content_freshness", contentFreshness),
        )
    }

    /** 取出进入来源与引导来源，并重置为默认值。 */
    fun consumeEntrySource(): Pair<String, String> {
        // Both values are read before the reset so the caller gets the pending pair. For example,
        // after setEntrySource("push", "banner"), the first call returns (push, banner) and the
        // next returns (tab, "") until the sources are set again.
        val source = entrySource
        val guideSource = entryGuideSource
        entrySource = "tab"
        entryGuideSource = ""
        return Pair(source, guideSource)
    }

    /** 按发布时间（秒）判断内容新鲜度：与当前同一天为 new，否则为 old。 */
    fun contentFreshness(publishTimeSec: Long?): String {
        // Null, zero or negative times skip the comparison and fall through to "old".
        if (publishTimeSec != null && publishTimeSec > 0L) {
            // Both calendars use the default time zone, so "same day" means the same local
            // calendar date. The seconds value is scaled to milliseconds for Calendar.
            val now = Calendar.getInstance()
            val publish = Calendar.getInstance()
            publish.timeInMillis = publishTimeSec * 1000L
            // Year and day-of-year must both match. A post from 23:59 yesterday is "old" one
            // minute later, and the same day-of-year in the previous year is also "old".
            if (now.get(Calendar.YEAR) == publish.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == publish.get(Calendar.DAY_OF_YEAR)
            ) {
                return "new"
            }
        }
        return "old"
    }

    /** 引导归因停留时长。 */
    fun trackGuideAttributionStay(guideSource: String, staySec: Int) {
        sendEvent(
            "guide_attribution_stay",
            JSONObject()
                .put("guide_source", guideSource)
                .put("stay_sec", staySec),
        )
    }

    /** 点击引导入口。 */
    fun trackGuideTriggerClick(guideSource: String, clickAction: String) {
        sendEvent(
            "guide_trigger_click",
            JSONObject()
                .put("guide_source", guideSource)
                .put("click_action", clickAction),
        )
    }

    /** 引导入口曝光。 */
    fun trackGuideTriggerExposure(guideSource: String, relatedDramaId: String?, relatedVideoId: String?) {
        // Missing drama or video ids are sent as empty strings, because org.json's put with a null
        // value removes the key instead; this way both keys are always present.
        sendEvent(
            "guide_trigger_exposure",
            JSONObject()
                .put("guide_source", guideSource)
                .put("related_drama_id", relatedDramaId ?: "")
                .put("related_video_id", relatedVideoId ?: ""),
        )
    }

    /** 视频播放结束。 */
    fun trackVideoPlayComplete(videoId: String, durationSec: Int, playCount: Int) {
        sendEvent(
            "video_play_complete",
            JSONObject()
                .put("video_id", videoId)
                .put("duration_sec", durationSec)
                .put("play_count", playCount),
        )
    }

    /** 用户点赞/取消点赞。 */
    fun trackLikeClick(videoId: String, liked: Boolean) {
        sendEvent(
            "like_click",
            JSONObject()
                .put("video_id", videoId)
                .put("action", if (liked) "like" else "unlike"),
        )
    }

    /** 视频加载失败。 */
    fun trackVideoLoadFail(videoId: String, enterSource: String) {
        sendEvent("video_load_fail", JSONObject().put("video_id", videoId).put("enter_source", enterSource))
    }

    /** 视频开始播放。 */
    fun trackVideoPlayStart(videoId: String, enterSource: String) {
        sendEvent("video_play_start", JSONObject().put("video_id", videoId).put("enter_source", enterSource))
    }

    /** 点击发布。 */
    fun trackPublishClick() {
        sendEvent("publish_click", JSONObject())
    }

    /** 提交发布。 */
    fun trackPublishSubmit(hasTitle: Boolean, hasDescription: Boolean, tag: String?, presetTag: String?) {
        // content_type is fixed to "video". Null tags are sent as empty strings so both tag keys
        // are always present.
        sendEvent(
            "publish_submit",
            JSONObject()
                .put("content_type", "video")
                .put("has_title", hasTitle)
                .put("has_description", hasDescription)
                .put("tag", tag ?: "")
                .put("preset_tag", presetTag ?: ""),
        )
    }

    /** 点击重试播放。 */
    fun trackVideoRetryClick(videoId: String) {
        sendEvent("video_retry_click", JSONObject().put("video_id", videoId))
    }

    /** 记录进入来源与引导来源，供之后取出。 */
    fun setEntrySource(source: String, guideSource: String) {
        entrySource = source
        entryGuideSource = guideSource
    }

    /** 上滑切到下一个视频；播放进度限制在 0..100。 */
    fun trackVideoSwipeNext(fromVideoId: String, toVideoId: String, playPercent: Int) {
        // Example of the clamp: a play percentage of 130 is sent as 100, and -5 is sent as 0.
        sendEvent(
            "video_swipe_next",
            JSONObject()
                .put("from_video_id", fromVideoId)
                .put("to_video_id", toVideoId)
                .put("from_video_play_pct", playPercent.coerceIn(0, 100)),
        )
    }

    /** 进入社区 Tab。 */
    fun trackCommunityTabEnter(entrySource: String) {
        // The entrySource parameter shadows the pending field of the same name. The value sent is
        // the argument, not the stored source, which callers take through consumeEntrySource.
        sendEvent("community_tab_enter", JSONObject().put("entry_source", entrySource))
    }

    /** 社区 Tab 入口曝光。 */
    fun trackCommunityTabExposure(badgeCount: Int) {
        sendEvent("community_tab_exposure", JSONObject().put("entry_badge_count", badgeCount))
    }

    /** 社区 Tab 入口曝光，只上报一次。 */
    @Synchronized
    fun trackCommunityTabExposureOnce(badgeCount: Int) {
        // @Synchronized locks on the object, so two concurrent callers cannot both see false and
        // send twice. The flag is only ever set to true in this file, so later calls send nothing
        // unless the public field is reset from outside.
        if (tabExposureReported) return
        tabExposureReported = true
        trackCommunityTabExposure(badgeCount)
    }

    /** 离开社区 Tab。 */
    fun trackCommunityTabLeave(durationSec: Int, leaveReason: String) {
        sendEvent(
            "community_tab_leave",
            JSONObject()
                .put("duration_sec", durationSec)
                .put("leave_reason", leaveReason),
        )
    }
}
