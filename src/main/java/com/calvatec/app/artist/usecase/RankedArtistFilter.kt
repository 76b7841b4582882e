/*
 * Predicate that keeps only rank items whose artist is present.
 */
package com.calvatec.app.artist.usecase

import com.valvazo.playhouse.model.entity.ArtistRankItem

internal class RankedArtistFilter {
    operator fun invoke(rankItem: ArtistRankItem): Boolean {
        return rankItem.artist != null
    }
}
