/*
 * Converts one ScriptPageItem into the ScriptSelectItem shown on the selection screen. It copies
 * the script info, derives a progress label and decides the new-story flag using the view model's
 * time zone.
 */
package com.calvatec.app.game

import java.time.Instant
import java.time.temporal.ChronoUnit

private class ScriptSelectItemMapper(
    private val viewModel: GameViewModel
) {
    fun map(item: ScriptPageItem): ScriptSelectItem {
        val zone = viewModel.zoneId
        val info = item.info
        val progress = item.progress
        // A chapter number of zero or below counts as not started, so no progress text is shown.
        val startedChapterNumber = progress?.deepestStartedChapterNo?.takeIf { it > 0 }
        // A missing or non-numeric timestamp gives null, which makes isNewStory false.
        val firstPublished = item.newChapter?.latestFirstPublishedAtUnixSecond?.toLongOrNull()
        val accessedAt = item.lastAccessedUnixSecond
        // For example, a started chapter 3 with 10 online chapters gives progressText "3/10".
        return ScriptSelectItem(
            id = info.id,
            title = info.title,
            resourceConfig = info.resourceConfig,
            chapterIds = info.chapters.map { it.id },
            unlocked = info.unlockStatus == "GAME_SCRIPT_UNLOCK_STATUS_UNLOCKED",
            chapterItems = info.chapters.map(::ChapterRow),
            subtitle = info.subtitle,
            cover1x1 = info.coverImage,
            cover4x3 = info.banner,
            progressText = if (progress?.hasStarted == true && startedChapterNumber != null) {
                "$startedChapterNumber/${progress.onlineChapterCount}"
            } else null,
            isNewStory = firstPublished != null &&
                firstPublished > 0 &&
                accessedAt != null &&
                accessedAt >= firstPublished &&
                runCatching {
                    val published = Instant.ofEpochSecond(firstPublished).atZone(zone).toLocalDate()
                    val current = Instant.ofEpochSecond(accessedAt).atZone(zone).toLocalDate()
                    // Dates are compared as local calendar days. Publishing late on day 1 and
                    // accessing early on day 14 counts 13 days and is still new, while day 15
                    // counts 14 and is not. Any thrown exception, such as an out-of-range epoch,
                    // yields false.
                    val days = ChronoUnit.DAYS.between(published, current)
                    days in 0..13
                }.getOrDefault(false),
            tags = item.tags
        )
    }
}
