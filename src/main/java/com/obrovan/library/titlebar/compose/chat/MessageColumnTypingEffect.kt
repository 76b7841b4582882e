/*
 * Plays a typewriter reveal that shows one more character every 40 ms and reports each new length.
 * After a one-second pause it resets the typed text and length, then signals completion.
 */
package com.obrovan.library.titlebar.compose.chat

import kotlin.jvm.internal.Ref
import unnamed.BooleanState
import unnamed.Logger2

internal suspend fun messageColumnTypingEffect(
    isTyping: Boolean,
    fullMessage: Ref.ObjectRef<String>,
    onProgress: (Int) -> Unit,
    onTypingDone: () -> Unit,
    typedText: BooleanState,
    displayedLength: BooleanState
) {
    if (!isTyping) {
        Logger2.log(
            "ChatMessageCompose",
            "LaunchedEffect isTyping false"
        )
        return
    }
    typedText.value = fullMessage.element
    Logger2.log(
        "ChatMessageCompose",
        " displayedLength:${ChatComposeStates.intValue(displayedLength)} fullMessage:${fullMessage.element.length}"
    )
    // Resumes from the current length instead of restarting; for example, length 3 of 5 needs two
    // more ticks, about 80 ms.
    while (ChatComposeStates.intValue(displayedLength) < fullMessage.element.length) {
        kotlinx.coroutines.delay(40)
        displayedLength.value = ChatComposeStates.intValue(displayedLength) + 1
        onProgress((displayedLength.value as Number).toInt())
    }
    kotlinx.coroutines.delay(1000)
    // Resets and calls onTypingDone only if the typed text still equals the message after the
    // pause.
    if (typedText.value == fullMessage.element) {
        displayedLength.value = 0
        typedText.value = ""
        onTypingDone()

        Logger2.log(
            "ChatMessageCompose",
            " onTypingDone"
        )
    }
}
