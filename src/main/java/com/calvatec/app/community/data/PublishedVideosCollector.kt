/*
 * Converts stored published-video records into local feed items and publishes the list before
 * rebuilding the feed. File paths are resolved under the app's files directory and captions are
 * cleaned. Every item carries the current session user's name and avatar.
 */
package com.calvatec.app.community.data

import com.valvazo.playhouse.data.community.repository.CommunityRepository
import com.calvatec.app.community.model.CommunityFeedItem.Source

import java.io.File

import kotlin.text.Regex

import unnamed.CaptionMarkup
import unnamed.FeedItem
import unnamed.PublishedVideoRecord
import unnamed.UserSession

internal class PublishedVideosCollector(
    private val repository: CommunityRepository
) {

    suspend fun emit(videos: List<PublishedVideoRecord>) {
        // Null when there is no session, which leaves userName and userAvatar null on every item.
        val currentUser = UserSession.currentUser()?.getUser()
        // Tags are split on commas with empty pieces dropped: "a,,b" gives [a, b], and an empty
        // string gives an empty list. An empty segment list becomes null. Milliseconds are
        // truncated to seconds, so 1500 becomes 1.
        val mapped = videos.map { video ->
            FeedItem(
                id = video.id,
                videoUrl = null,
                localVideoPath = video.videoPath?.let { relativePath ->
                    File(repository.context.filesDir, relativePath).absolutePath
                },
                coverUrl = null,
                localCoverPath = File(repository.context.filesDir, video.coverPath).absolutePath,
                description = video.description,
                // Cuts out the ranges found in the raw caption, then collapses
                // repeated horizontal whitespace and trims spaces around line breaks.
                caption = video.rawCaption?.let { text ->
                    val ranges = CaptionMarkup.findMarkupRanges(text)
                    if (ranges.isEmpty()) {
                        text
                    } else {
                        val builder = StringBuilder()
                        var position = 0
                        // Ranges must be ascending and non-overlapping, or append throws. Example:
                        // "ab XY cd" with range 3..5 keeps "ab " and " cd", giving "ab  cd", which
                        // the collapse turns into "ab cd".
                        for (range in ranges) {
                            builder.append(text, position, range.start)
                            position = range.end
                        }
                        val stripped = builder.append(text, position, text.length).toString()
                        val collapsed = Regex("[^\\S\\n]{2,}").replace(stripped, " ")
                        Regex(" *\\n *").replace(collapsed, "\n").trim()
                    }
                },
                captionSegments = video.rawCaption
                    ?.let { text -> CaptionMarkup.parseSegments(text) }
                    ?.takeIf { it.isNotEmpty() },
                tags = video.tags?.split(",")?.filter { it.isNotEmpty() },
                userName = currentUser?.getName(),
                userAvatar = currentUser?.getAvatar(),
                followers = 0,
                source = Source.LOCAL,
                localKey = video.localKey,
                createdAtSeconds = video.createdAtMillis / 1000L
            )
        }

        // The whole local list is replaced rather than merged, and it is set before rebuildFeed
        // runs.
        CommunityDataSource._community.value = mapped

        CommunityDataSource.rebuildFeed()
    }

}
