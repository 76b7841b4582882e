/*
 * Turns one artist content item into a detail row paired with that item's title. A works item
 * becomes one row of work cards. A post item becomes a post row whose card carries a playable
 * video entity only when the post has a non-empty video URL. Every row key starts with the artist
 * ID, so keys differ between artists.
 */
package com.calvatec.app.artist.usecase

import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.playervideo.lib.VideoEntity
import unnamed.ArtistContentItem
import unnamed.ArtistDetailRow
import unnamed.ArtistPostCard
import unnamed.ArtistPostItem
import unnamed.ArtistPostRow
import unnamed.ArtistWorkCard
import unnamed.ArtistWorksItem
import unnamed.ArtistWorksRow

/**
 * Works keys join every drama code with colons, so artist 7 with dramas A and B gives
 * artist:7:works:row:A:B; the key changes whenever the list or its order changes.
 */
internal fun ArtistDetailUseCase.contentPair(item: ArtistContentItem): Pair<ArtistDetailRow, String> {
        // The when has no else branch, so as an expression it must be exhaustive; a new content
        // item subtype needs its own branch here.
        val content: ArtistDetailRow =
            when (item) {
                is ArtistWorksItem ->
                    ArtistWorksRow(
                        "artist:$artistId:works:row:${item.dramas.joinToString(separator = ":", transform = Dramas::drmCd)}",
                        item.dramas.map(::ArtistWorkCard),
                    )

                is ArtistPostItem -> {
                    val row = item.row
                    // Key example: row 2, index 0 and post ID p9 give artist:7:posts:2:0:p9; a
                    // null ID leaves the last part empty, so row and index alone then keep keys
                    // apart. A null or empty video URL gives a card with a null video; otherwise a
                    // missing like count shows as 0, the post ID fills three ID slots, empty tags
                    // become null, and the copy forces isAI false and isCommunity true.
                    ArtistPostRow(
                        "artist:$artistId:posts:$row:${item.index}:${item.post.id.orEmpty()}",
                        ArtistPostCard(
                            item.post,
                            item.post.videoUrl
                                ?.takeIf(String::isNotEmpty)
                                ?.let { videoUrl ->
                                    VideoEntity(
                                        item.post.coverUrl,
                                        (item.post.fakeLikeCount ?: 0).toString(),
                                        item.post.id.orEmpty(),
                                        item.post.id.orEmpty(),
                                        item.post.id.orEmpty(),
                                        false,
                                        false,
                                        item.post.title,
                                        item.post.description,
                                        videoUrl,
                                        "",
                                        item.post.title,
                                        null,
                                        item.post.coverUrl,
                                        item.post.title,
                                        null,
                                        true,
                                        0,
                                        "",
                                        false,
                                        0f,
                                        0,
                                        0L,
                                        0L,
                                        0L,
                                        0,
                                        false,
                                        false,
                                        0,
                                        null,
                                        null,
                                        null,
                                        null,
                                        true,
                                        null,
                                        item.post.authorName,
                                        item.post.tags?.takeIf(List<String>::isNotEmpty),
                                        null,
                                        true,
                                        navTarget = item.post.navigation?.target,
                                        navRoute = item.post.navigation?.route,
                                    )
                                }?.copy(isAI = false, isCommunity = true),
                        ),
                    )
                }
            }
        // The title passes through unchanged; contentSection treats a blank one as no section
        // header.
        return content to item.title
    }
