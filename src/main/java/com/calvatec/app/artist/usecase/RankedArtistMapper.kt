/*
 * Maps a rank item to an ArtistRankEntry, calling coroutineError and returning null when the
 * artist is missing. The shared countMap records how many times each artist id has already been
 * mapped, and it is read before being incremented. Styles keep at most three non-blank tags, and a
 * blank supportDisplay falls back to the formatted supportValue.
 */
package com.calvatec.app.artist.usecase

import com.valvazo.playhouse.model.entity.ArtistRankItem
import unnamed.ArtistAvatar
import unnamed.ArtistRankEntry
import unnamed.SupportValueFormatter
import unnamed.coroutineError

internal class RankedArtistMapper(
    private val countMap: MutableMap<String, Int>,
) {
    suspend operator fun invoke(rankItem: ArtistRankItem): ArtistRankEntry? {
        val artist = rankItem.artist
        if (artist == null) {
            coroutineError("Required value was null.")
            return null
        }
        val currentCount = countMap[artist.id] ?: 0
        countMap[artist.id] = currentCount + 1
        return ArtistRankEntry(
            rank = rankItem.rank,
            id = artist.id,
            name = artist.name,
            avatar = ArtistAvatar(artist.avatarUrl),
            styles = artist.tags.filter { it.isNotBlank() }.take(3),
            supportValue = artist.supportValue,
            supportDisplay = artist.supportDisplay.ifBlank {
                SupportValueFormatter.format(artist.supportValue)
            },
            rankDisplay = if (currentCount == 0) "" else currentCount.toString(),
        )
    }
}
