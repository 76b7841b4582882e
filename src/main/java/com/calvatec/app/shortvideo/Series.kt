/*
 * Holds one series' display and unlock data, and maps its episode list into lock-dialog entries,
 * marking the entry at the given index as the one playing.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
data class Series(
    val addList: Boolean?,
    val cover: String?,
    val allowWatchAdToUnlock: Boolean?, //  是否允许广告解锁
    val dailyWatchAdToUnlockCount: Int?, // 每日看广告解锁次数
    var todayUnlockCount: Int?,  // 今日已解锁
    var unlockText: String,  // 解锁剧集的文本描述
    val allEpisodeList: List<ShortVideoEntity>?, // 剧集列表
    val descTags: Any?,
    var description: String?,
    val freeCnt: Int?, // 开放剧集数量
    var nums: Int?,
    val singlePrice: Int?,
    val subTitle: String?,
    var title: String?,
    val percent: Float?,
    val lastWatchEpisode: String?,
    val unlockAllPrice:Int?,
    val unlockAllSave:Int?,

    val vipAvailable: Boolean?,
) {
    /**
     * Declared in the body, so it is left out of the generated equals, hashCode, copy and
     * toString.
     */
    var unlockList: List<Int>? = null

    //转化成弹窗显示的剧集列表
    fun transLockList(position: Int): List<LockVideoEntity>? {
        // Returns null when there is no episode list. Position is matched against the list index,
        // not rank, so an out-of-range value such as -1 marks no entry current.
        return allEpisodeList?.mapIndexed { index, it ->
            LockVideoEntity(
                rank = it.rank,
                sId = it.sid,
                epId = it.epId,
                unlockPrice = it.unlockPrice,
                unlocked = it.unlocked,
                isCurrent = index == position  //是否在播放
            )
        }
    }
}
