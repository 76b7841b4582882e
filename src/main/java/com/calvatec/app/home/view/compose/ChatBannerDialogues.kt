/*
 * Plays chat messages as typed text: for each pager page it publishes a growing character end into
 * rangeState, pauses, then animates to the next page. After the last page it calls onFinished.
 * Playback always restarts from page 0.
 */
package com.calvatec.app.home.view.compose

import android.icu.text.BreakIterator
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Locale
import unnamed.ChatMessage
import unnamed.DialogueProgress

internal suspend fun runChatBannerDialogues(
    autoPlay: Boolean,
    pagerState: PagerState,
    rangeState: MutableState<DialogueProgress>,
    messages: ArrayList<ChatMessage>,
    pageDelay: Long,
    charDelay: Long,
    onFinished: MutableState<() -> Unit>,
) {
    if (!autoPlay) return
    pagerState.scrollToPage(0)
    rangeState.value = DialogueProgress(0, 0)
    while (true) {
        val page = pagerState.currentPage
        rangeState.value = DialogueProgress(page, 0)
        val text = messages[page].text
        // Grapheme boundaries keep emoji and combined characters whole; for "ab" the published
        // ends are 1, then 2.
        val breakIterator = BreakIterator.getCharacterInstance(Locale.ROOT).apply {
            setText(text)
        }
        val indices = mutableListOf<Int>()
        // Empty text yields DONE at once, so the page only waits its delay.
        var nextIndex = breakIterator.next()
        while (nextIndex != BreakIterator.DONE) {
            indices.add(nextIndex)
            nextIndex = breakIterator.next()
        }
        indices.forEach { index ->
            rangeState.value = DialogueProgress(page, index)
            delay(charDelay)
        }
        val isLastPage = page == messages.size - 1
        // The last page waits lastPageDelay instead of pageDelay before finishing.
        delay(
            if (isLastPage) {
                ChatBannerTiming.lastPageDelay
            } else {
                pageDelay
            },
        )
        // Breaking here skips a scroll past the end, so onFinished runs once after the last delay.
        if (page + 1 >= messages.size) break
        pagerState.animateScrollToPage(page + 1)
    }
    onFinished.value.invoke()
}
