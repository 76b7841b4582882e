/*
 * Builds analytics JSON payloads for drama and trailer playback start and end events and hands
 * them to PlayEventUtil. Each put helper writes one group of fields into the caller's JSONObject
 * and returns that same object. Each send method creates a fresh object, runs the relevant helpers
 * in turn, then adds its event-specific fields before sending. With org.json, putting a null value
 * leaves that key absent, so missing entity data drops fields rather than sending nulls. The speed
 * text comes from the globally cached video speed.
 */
package app.share

import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.model.entity.CategoryTag
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.PlayEventUtil
import com.calvatec.playervideo.lib.VideoEntity
import org.json.JSONObject

/**
 * [PlayEventUtil] put/send 로직 수집.
 */
object DramaAnalytics {

    /**
     * Fills episode-level fields; drama_id prefers sid and falls back to id when sid is null.
     */
    fun putEpisodeInfo(
        json: JSONObject,
        playerEntity: VideoEntity?,
        loadTime: Int?,
        hasPaid: Boolean,
        isPreview: Boolean,
    ): JSONObject {
        json.put("drama_id", playerEntity?.sid ?: playerEntity?.id)
        json.put("drama_name", playerEntity?.seriesTitle)
        // True only when the wrap info title is exactly the clip content type; a null entity or
        // wrap info gives false.
        val isVideoDiscount =
            playerEntity?.videoWrapInfo?.title == "FOR_YOU_CONTENT_TYPE_CLIP"
        // Preview wins first, then a paid clip; otherwise the entity's index is used. For example,
        // isPreview=false, hasPaid=true and a clip gives 0, while hasPaid=false and the same clip
        // gives its episodeIndex.
        json.put(
            "episode_number",
            when {
                isPreview -> 0
                hasPaid && isVideoDiscount -> 0
                else -> playerEntity?.episodeIndex
            },
        )
        // Only an explicit true gives "1"; a null entity or a null flag both give "0".
        json.put("is_free", if (playerEntity?.isFree == true) "1" else "0")
        json.put("load_time", loadTime)
        return json
    }

    /**
     * A null dramas still writes attribute "Official", since both trailer checks then see null.
     */
    fun putDramaInfo(json: JSONObject, dramas: Dramas?): JSONObject {
        json.put("drama_language", dramas?.languageCode)
        json.put("drama_type", dramas?.dramaType)
        json.put(
            "attribute",
            if (dramas?.dramaTrailer != null || dramas?.trailerType != null) {
                "Trailer"
            } else {
                "Official"
            },
        )
        json.put("category", DramasUtil.createDramaCategoryStrChinese(dramas?.tags))
        return json
    }

    /**
     * The three time values are converted with toInt before putting; play_position keeps its own
     * type.
     */
    fun putPlaybackInfo(json: JSONObject, playbackProgress: PlaybackProgress?): JSONObject {
        json.put("play_position", playbackProgress?.playPosition)
        json.put("drama_time", playbackProgress?.dramaTime?.toInt())
        json.put("live_time", playbackProgress?.liveTime?.toInt())
        json.put("watch_duration", playbackProgress?.watchDuration?.toInt())
        return json
    }

    /**
     * Page info is required here, unlike the nullable entity arguments of the other helpers.
     */
    fun putPageInfo(json: JSONObject, pageInfo: IPageInfo): JSONObject {
        json.put("source_page_p1", pageInfo.getFromPageInfo()?.pageName)
        json.put("source_page_p2", pageInfo.getFromWidget())
        json.put("home_page_tab", pageInfo.getFromHomeTab())
        json.put("home_page_module_type", pageInfo.getFromHomeModuleType())
        json.put("home_page_module_name", pageInfo.getFromHomeModule())
        json.put("push", pageInfo.getPushSource())
        json.put("dp_channel", pageInfo.getDpChannel())
        json.put("campaign_name", pageInfo.getCampaignName())
        return json
    }

    // ===== 预告片（trailer）专用日志 =====
    fun putTrailerInfo(json: JSONObject, trailer: TrailerPlayTrackData?): JSONObject {
        json.put("drama_id", trailer?.dramaId)
        json.put("drama_name", trailer?.dramaName)
        // 固定为 Trailer
        json.put("attribute", "Trailer")
        json.put("drama_language", trailer?.language)
        json.put("drama_type", trailer?.dramaType)
        // Tags that are not CategoryTag instances are dropped before the category string is built.
        json.put("category", DramasUtil.createDramaCategoryStrChinese(trailer?.tags?.filterIsInstance<CategoryTag>()))
        return json
    }

    /**
     * Unlike the drama start, no episode helper runs: the free flag is fixed at "1", the episode
     * number at 0, and load_time is set directly.
     */
    fun sendTrailerLiveStart(pageInfo: IPageInfo, trailer: TrailerPlayTrackData, loadTime: Int?) {
        val json = JSONObject()
        putTrailerInfo(json, trailer)
        putPageInfo(json, pageInfo)
        json.put("load_time", loadTime)
        json.put("is_free", "1")
        json.put("episode_number", 0)
        json.put("speed", getSpeedText())
        PlayEventUtil.sendDramaLiveStartEvent(json)
    }

    /**
     * Adds playback progress and load_success to the trailer fields and, unlike sendDramaLiveEnd,
     * also includes speed.
     */
    fun sendTrailerLiveEnd(
        pageInfo: IPageInfo,
        trailer: TrailerPlayTrackData?,
        playbackProgress: PlaybackProgress?,
        loadTime: Int?,
        loadSuccess: String?,
    ) {
        val json = JSONObject()
        putTrailerInfo(json, trailer)
        putPlaybackInfo(json, playbackProgress)
        putPageInfo(json, pageInfo)
        json.put("load_time", loadTime)
        json.put("load_success", loadSuccess)
        json.put("is_free", "1")
        json.put("episode_number", 0)
        json.put("speed", getSpeedText())
        PlayEventUtil.sendDramaLiveEndEvent(json)
    }

    fun sendDramaLiveStart(
        pageInfo: IPageInfo,
        playerEntity: VideoEntity,
        loadTime: Long,
        dramas: Dramas?,
        hasPaid: Boolean,
        isPreview: Boolean,
    ) {
        val speed = GlobalCacheUtil.getInstance().videoSpeed
        // Same formatting as getSpeedText: 1.0f becomes "1" and 1.5f becomes "1.5".
        val speedLog = if (speed % 1.0f == 0.0f) {
            speed.toInt().toString()
        } else {
            speed.toString()
        }
        val json = JSONObject()
        // The Long load time is narrowed with toInt, so a value beyond the Int range would wrap.
        putEpisodeInfo(json, playerEntity, loadTime.toInt(), hasPaid, isPreview)
        putDramaInfo(json, dramas)
        putPageInfo(json, pageInfo)
        json.put("speed", speedLog)
        PlayEventUtil.sendDramaLiveStartEvent(json)
    }

    /**
     * Carries no speed field, and load_time passes through as the nullable Int given.
     */
    fun sendDramaLiveEnd(
        pageInfo: IPageInfo,
        playerEntity: VideoEntity?,
        playbackProgress: PlaybackProgress?,
        dramas: Dramas?,
        loadTime: Int?,
        loadSuccess: String?,
        hasPaid: Boolean,
        isPreview: Boolean,
    ) {
        val json = JSONObject()
        putEpisodeInfo(json, playerEntity, loadTime, hasPaid, isPreview)
        putDramaInfo(json, dramas)
        putPlaybackInfo(json, playbackProgress)
        putPageInfo(json, pageInfo)
        json.put("load_success", loadSuccess)
        PlayEventUtil.sendDramaLiveEndEvent(json)
    }

    /**
     * A whole-number speed drops its decimal part: 2.0f gives "2", while 1.25f gives "1.25".
     */
    fun getSpeedText(): String {
        val speed = GlobalCacheUtil.getInstance().videoSpeed
        return if (speed % 1.0f == 0.0f) {
            speed.toInt().toString()
        } else {
            speed.toString()
        }
    }
}
