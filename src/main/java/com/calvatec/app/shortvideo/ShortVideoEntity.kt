/*
 * Holds one episode's playback, series, sharing and unlock data, mostly as nullable fields.
 * Callers can update the unlock state, play URLs and related fields in place, since those are
 * mutable. The helper members read only unlockPayConfig to pick an unlock route and its coin
 * price.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.playervideo.lib.VideoWrapInfo

@Keep
data class ShortVideoEntity(
    val appId: Long?,
    val duration: Float?,
    val coverFrameUrl: String?,
    val percent: Float?,
    val seriesTitle: String?,
    val seriesDesc: String?,
    val seriesCoverUrl: String?,
    val shareTitle: String?,
    val description: String?,
    val epId: String?,
    val fileId: String?,
    val liked: Boolean?,
    val addList: Boolean?,
    val likedCount: Int?,
    val nums: Int?,
    val rank: Int?,
    val shareUrl: String?,
    val sid: String?,
    val sign: String?,
    val title: String?,
    val unlockPrice: Int?,
    var unlocked: Boolean?,
    var unlockText: String?,
    var videoUrl: String?,
    var episodeIndex:Int,
    /**
     * 解锁支付方式列表
     */
     var unlockPayConfig: Dramas.UnLockInfos?,

     var subtitleMap: Map<String, String>?,

     var encryptedPlayUrl: String?,

     var spriteImageUrl: String?,
    /** 标题图地址 */
     var titleImageUrl: String?,
    /** {@code true} 为免费剧 */
    var isFree: Boolean?,

     var videoWrapInfo: VideoWrapInfo?
){
    /**
     * Returns false for every entity; no field is consulted.
     */
    fun canUseAdUnlock(): Boolean {
        return false
    }

    /** 仅当支付档位中包含「金币」时，才走金币/钻石图标解锁 */
    fun canUseIconUnlock(): Boolean {
        val unlockInfos = unlockPayConfig?.unlockInfos ?: return false
        // Null entries are skipped by the safe call; one coin entry among any others is enough.
        return unlockInfos.any { it?.unlockPayWay == "UNLOCK_PAY_WAY_COIN" }
    }

    /** 金币档解锁单价（取最后一个金币支付项），非金币档返回 0 */
    val coinUnlockPrice: Int
        get() {
            var price = 0
            val unlockInfos = unlockPayConfig?.unlockInfos ?: return 0
            // Every coin entry overwrites price, so the last one wins: coin 30, VIP, coin 50 gives
            // 50; with no coin entry the price stays 0.
            for (i in unlockInfos) {
                if (i?.unlockPayWay == "UNLOCK_PAY_WAY_COIN") {
                    price = i.amount
                }
            }
            return price
        }

    /**
     * 判断是否为纯金币解锁（只有金币支付方式，没有VIP等其他方式）
     */
    fun isCoinOnlyUnlock(): Boolean {
        // 是权益内免费但需要额外消耗金币的，直接返回 true
        val subscriptionBenefitUnlockInfo = unlockPayConfig?.subscriptionBenefitUnlockInfo
        // An extra-cost subscription benefit decides the answer before the pay-way list is
        // checked.
        if (subscriptionBenefitUnlockInfo != null && subscriptionBenefitUnlockInfo.isExtra) return true
        val unlockInfos =
            unlockPayConfig?.unlockInfos?.mapNotNull { it?.unlockPayWay } ?: emptyList<String?>()
        // Null pay ways are dropped first; an empty list gives false, otherwise every way must be
        // coin, so [COIN, VIP] gives false.
        return unlockInfos.isEmpty().let { if (it) false else unlockInfos.all { it == "UNLOCK_PAY_WAY_COIN" } }
    }
}
