/*
 * Holds episodes keyed by index strings and builds a Series from them on the first read of series,
 * then caches it. The getter sorts the map into episodeList, converts that list through DramasUtil
 * into the Series data source, and updateSeriesInfo copies the count, unlocked indexes, title and
 * description from a Dramas onto the cached Series.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.util.DramasUtil

@Keep
data class VideoDetailEntity(val episodeDetails: Map<String, Dramas>?) {
    var dramaDetail: Dramas? = null
        private set
    var episodeList: List<Dramas>? = null
        private set
    var requestType: Int = 0;
    var insertIndex:Int = -1;

    var series: Series? = null
        get() {
            if (field != null)
                return field
            // A non-empty map replaces any list set through setEpisodeList; otherwise that list,
            // or null, feeds the conversion below.
            if (!episodeDetails.isNullOrEmpty()) {
                // episode keys are numeric indexes; order the episodes by them
                this.episodeList = episodeDetails.entries
                    .sortedBy { it.key.trim().toInt() }.map { it.value }
            }

            val dataSource: List<ShortVideoEntity> =
                DramasUtil.dramasToShortVideoEntity(this.episodeList)
            field = Series(
                false, null, null, 0, 3, "", dataSource, null, null, 0,
                this.episodeList?.size, 0, null, null, 0f, null, 0, 0, true
            )
            return field
        }

    fun setEpisodeList(epList: List<Dramas>) {
        episodeList = epList
    }

    fun updateSeriesInfo(dramas: Dramas?) {
        if (series == null)
            // Reading series runs the getter, which builds it on first access.
            series
        series?.nums = dramas?.stat?.episodesCount
        series?.unlockList = dramas?.loginUserInteraction?.unlockedEpisodeIndexes
        series?.title = dramas?.title
        series?.description = dramas?.description
    }
}
