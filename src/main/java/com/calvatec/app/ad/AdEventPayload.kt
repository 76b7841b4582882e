/*
 * Builds a JSON payload for reward-ad analytics events and sends it to the tracker. Both reporting
 * entry points call buildAdEvent. buildAdEvent works out the ad position, then passes one
 * JSONObject through a chain of put helpers. Each helper adds only the keys that fit the event
 * name and the non-null inputs. reportAdEvent runs on an IPageInfo and can add drama and episode
 * fields, while reportAdEventWithoutPage skips those and carries up to four extra strings instead;
 * both log the payload, hand it to the tracker and catch any Exception.
 */
package com.calvatec.app.ad

import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.playervideo.lib.VideoEntity

import ads.reward.RewardAd

import org.json.JSONObject

import analytics.EventTracker2 as Tracker

fun buildAdEvent(
    event: String,
    position: String?,
    status: String?,
    errorCode: Int?,
    platform: String?,
    ad: RewardAd?,
    rewardAmount: String?,
    rewardType: String,
    defaultPosition: String?,
    withDramaInfo: Boolean,
    entity: VideoEntity?,
    dramas: Dramas?,
    isInfoPage: Boolean,
    info: IPageInfo?,
    extra1: String? = null,
    extra2: String? = null,
    extra3: String? = null,
    extra4: String? = null,
): JSONObject {
    var json = JSONObject()
    // The position falls back in order: the explicit argument, then the ad's "ad_position" extra,
    // then defaultPosition. If all three are null, no ad_position key is written.
    val finalPosition = position
        ?: ad?.extras?.get("ad_position")?.toString()
        ?: defaultPosition

    // Each helper mutates and returns the same object, so these reassignments keep a single
    // payload.
    json = json.putPosition(finalPosition)
    json = json.putStatusAndErrorCode(event, status, errorCode)
    json = json.putRewardInfo(event, rewardAmount, rewardType)
    json = json.putPlatform(platform)
    json = json.putAdDetails(ad, event)
    // putOpt skips a null value, so an unset extra adds no key.
    json.putOpt("extra1", extra1)
    json.putOpt("extra2", extra2)
    json.putOpt("extra3", extra3)
    json.putOpt("extra4", extra4)

    // Drama fields need both flags, and reportAdEvent always passes withDramaInfo true.
    // putEpisodeAndDrama writes defaults first, then putDramaInfoFromMap overwrites them with any
    // drama_id or episode_index found in the ad extras, so this call order matters.
    if (withDramaInfo && isInfoPage) {
        json.putEpisodeAndDrama(event, entity, dramas).putDramaInfoFromMap(ad)
    }

    if (isInfoPage && event == "ad_show") {
    }

    return json
}
fun JSONObject.putEpisodeAndDrama(
    event: String,
    entity: VideoEntity?,
    dramas: Dramas?
): JSONObject {
    // A missing entity gives episode_index "0" and missing dramas give an empty drama_id.
    put("episode_index", (entity?.episodeIndex ?: 0).toString())
    put("drama_id", dramas?.dramaId ?: "")
    return this
}
fun JSONObject.putStatusAndErrorCode(
    event: String,
    status: String?,
    errorCode: Int?
): JSONObject {
    // The status goes under a key named for the event: request_status for ad_request and
    // fill_status for ad_fill. For any other event it is dropped.
    if (event == "ad_request") {
        status?.let { put("request_status", it) }
    } else if (event == "ad_fill") {
        status?.let { put("fill_status", it) }
    }

    // -1 is treated like null and never reaches the payload; any other code, including 0, is
    // written.
    if (errorCode != null && errorCode != -1) {
        put("error_code", errorCode)
    }

    return this
}
fun JSONObject.putDramaInfoFromMap(ad: RewardAd?): JSONObject {
    ad?.extras?.get("drama_id")?.let {
        put("drama_id", it.toString())
    }

    ad?.extras?.get("episode_index")?.let {
        put("episode_index", it.toString())
    }

    return this
}

/**
 * Merges common advertisement details into this JSONObject payload.
 *
 * This function enriches the payload with ad-specific metadata such as unit ID,
 * load/show timing, revenue, and targeting information based on the current event type.
 *
 * @receiver The JSONObject payload to which ad details will be appended.
 * @param ad The [RewardAd] instance containing ad metadata (revenue, extras, etc.). Can be null.
 * @param event The analytics event name (e.g., "ad_fill").
 * @return The updated [JSONObject] containing advertisement details.
 */
fun JSONObject.putAdDetails(ad: RewardAd?, event: String): JSONObject {
    // A null ad adds nothing. ad_ecpm is written on both fill and show, load_time only on fill,
    // and reach_show_time, ad_first_ecpm and revenue only on show. geo_tier is copied for any
    // event when the extras hold it.
    ad?.let {
        put("ad_unit_id", it.adUnitId)
        if (event == "ad_fill") {
            put("load_time", it.loadDuration)
        }
        if (event == "ad_show") {
            put("reach_show_time", it.impressionDuration)
        }
        if (event == "ad_fill" || event == "ad_show") {
            put("ad_ecpm", it.scaledRevenue)
        }
        if (event == "ad_show") {
            put("ad_first_ecpm", it.baseRevenue)
            put("revenue", it.revenue)
        }

        it.extras?.get("geo_tier")?.let { tier ->
            put("geo_tier", tier.toString())
        }
    }
    return this
}
fun JSONObject.putPlatform(platform: String?): JSONObject {
    platform?.let {
        put("ad_platform", it)
    }
    return this
}
fun JSONObject.putPosition(position: String?): JSONObject {
    position?.let {
        put("ad_position", it)
    }
    return this
}
fun JSONObject.putRewardInfo(
    event: String,
    rewardAmount: String?,
    rewardType: String
): JSONObject {
    // Reward fields appear only for ad_reward_grant. There reward_type is always written, and
    // reward_amount only when it is non-null.
    if (event == "ad_reward_grant") {
        put("reward_type", rewardType)
        rewardAmount?.let {
            put("reward_amount", it)
        }
    }
    return this
}
fun IPageInfo.reportAdEvent(
     event: String,
     position: String? = null,
     status: String? = null,
     errorCode: Int? = null,
     platform: String? = null,
     ad: RewardAd? = null,
     rewardAmount: String? = null,
     rewardType: String = "bonus",
    defaultPosition: String? = null, // fallback
    entity: VideoEntity? = null,
    dramas: Dramas? = null,
    isInfoPage: Boolean = false,
) {
    try {
        val json: JSONObject = buildAdEvent(
            event,position,status,errorCode,platform,ad,rewardAmount,rewardType,
            defaultPosition,true,entity,dramas,isInfoPage,this
        )

        android.util.Log.d("Tracking_ad", "reportAdEvent: $event -> $json")
        // An Exception thrown while building or tracking is caught and printed, so it does not
        // reach the caller.
        Tracker.getInstance()
            .track(event, json)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun reportAdEventWithoutPage(
    event: String,
    position: String? = null,
    status: String? = null,
    errorCode: Int? = null,
    platform: String? = null,
    ad: RewardAd? = null,
    rewardAmount: String? = null,
    rewardType: String = "bonus",
    extra1: String? = null,
    extra2: String? = null,
    extra3: String? = null,
    extra4: String? = null,
) {
    try {
        // With no page, the drama fields and defaultPosition are off, so the position comes only
        // from the argument or the ad's extras.
        val json: JSONObject = buildAdEvent(
            event,position,status,errorCode,platform,ad,rewardAmount,rewardType,
            null,false,null,null,false,null,
            extra1,extra2,extra3,extra4)

        android.util.Log.d("Tracking_ad", "reportAdEvent: $event -> $json")
        Tracker.getInstance()
            .track(event, json)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * [reportAdEvent] with the names the player and rewards screens pass: the unlock type is the reward type,
 * the page name is the fallback ad position, and an unlock scene carries the drama and episode.
 */
fun IPageInfo.reportAdEventWithDefaults(
    eventCode: String,
    adPosition: String? = null,
    eventStatus: String? = null,
    errorCode: Int? = null,
    adPlatform: String? = null,
    rewardAd: RewardAd? = null,
    gmReward: String? = null,
    unlockType: String = "bonus",
    videoEntity: VideoEntity? = null,
    drama: Dramas? = null,
    isUnlockScene: Boolean = false,
    pageName: String? = null,
) = reportAdEvent(
    eventCode, adPosition, eventStatus, errorCode, adPlatform, rewardAd, gmReward, unlockType,
    pageName, videoEntity, drama, isUnlockScene
)
