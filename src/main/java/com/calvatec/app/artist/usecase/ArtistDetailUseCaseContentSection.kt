/*
 * Builds a section title row from the title carried in post, choosing the section from the row
 * types in work and post. Only a null work row, or a works row followed by a post row, produces a
 * header.
 */
package com.calvatec.app.artist.usecase

import com.calvatec.app.artist.model.ArtistDetailSection
import java.util.Locale
import unnamed.ArtistDetailRow
import unnamed.ArtistPostRow
import unnamed.ArtistSectionTitleRow
import unnamed.ArtistWorksRow

internal fun ArtistDetailUseCase.contentSection(
    work: Pair<ArtistDetailRow, String>?,
    post: Pair<ArtistDetailRow, String>?,
): Pair<ArtistSectionTitleRow, String>? {
        val workRow = work?.first
        val postRow = post?.first
        val title = post?.second.orEmpty()
        // A blank or missing title means no header, whatever the rows are.
        if (title.isBlank()) {
            return null
        }
        val section =
            when {
                workRow == null && postRow is ArtistWorksRow -> ArtistDetailSection.WORKS
                workRow == null && postRow is ArtistPostRow -> ArtistDetailSection.POSTS
                workRow is ArtistWorksRow && postRow is ArtistPostRow -> ArtistDetailSection.POSTS
                else -> null
            } ?: return null
        // Example: artist 7 and POSTS give key artist:7:posts:title; the paired string is always
        // empty.
        val sectionKey = section.name.lowercase(Locale.ROOT)
        return ArtistSectionTitleRow(
            key = "artist:$artistId:$sectionKey:title",
            section = section,
            displayName = title,
        ) to ""
    }
