/*
 * The chapter being played (the host's CHAPTER_DEMO destination): the dialogue lines of the nodes
 * reached so far, the choices of the node shown, then the settlement's way on. Each node's lines
 * come as one batch that GameDemoRouteDialogueJob appends to the list.
 */
package com.calvatec.app.game.demo

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.calvatec.app.game.CompleteAndPlayNextChapterReference
import com.calvatec.app.game.CompleteToChapterListReference
import com.calvatec.app.game.GameViewModel
import unnamed.DialogueItem
import unnamed.FrameClock

@Composable
internal fun GameDemoRoute(viewModel: GameViewModel) {
    val chapter by viewModel.chapterState.collectAsState()
    // One list per run: a new run (another chapter, a replay) starts an empty one.
    val runKey = chapter.serverChapter?.runKey
    val lastSeenId = remember(runKey) { mutableStateOf<Long?>(null) }
    val loading = remember(runKey) { mutableStateOf(true) }
    val items = remember(runKey) { mutableStateListOf<DialogueItem>() }
    val clock = remember(runKey) { FrameClock() }
    LaunchedEffect(chapter.dialogue) { GameDemoRouteDialogueJob(chapter.dialogue, lastSeenId, loading, items, clock).run() }
    if (loading.value) Text("Loading")
    items.forEach { Text("${it.line.speaker}: ${it.line.text}") }
    chapter.currentNode?.choices.orEmpty().forEach { choice -> Button(onClick = { viewModel.chooseChoice(choice.choiceKey) }) { Text(choice.text) } }
    if (chapter.settlement != null) {
        Button(onClick = CompleteAndPlayNextChapterReference(viewModel)) { Text("Next chapter") }
        Button(onClick = CompleteToChapterListReference(viewModel)) { Text("Chapters") }
    }
}
