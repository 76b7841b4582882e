/*
 * The game host's screens: the loading screen, the lobby, character/script and chapter selection,
 * the chapter or memory story being played (demo.GameDemoRoute), the task center,
 * the shop and the memory cards, with the notice of a completed task over them. Each reads the view model's state and calls its actions.
 */
package com.calvatec.app.game

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvatec.app.game.demo.GameDemoRoute
import com.calvatec.app.game.memory.GameMemoriesRouteBack
import com.calvatec.app.game.memory.GameMemoriesRouteOpenShop
import com.calvatec.app.game.task.GameTaskTab
import com.calvatec.app.game.task.completionNoticeTimeline
import com.calvatec.app.game.task.gameTaskShopOpener

@Composable
internal fun GameHostScreen(viewModel: GameViewModel) {
    val destination by viewModel.destinationState.collectAsState()
    // Text on the host's dark window is light.
    CompositionLocalProvider(LocalContentColor provides Color.White) { Column(Modifier.fillMaxSize().padding(16.dp)) {
        GameTaskCompletionNotice(viewModel)
        when (destination) {
            GameDestination.SERVER_LOADING -> GameLoadingScreen(viewModel)
            GameDestination.PROLOGUE -> GameProloguePrompt(viewModel)
            GameDestination.LOBBY -> GameLobbyScreen(viewModel)
            GameDestination.CHARACTER_SELECT -> GameScriptSelectScreen(viewModel)
            GameDestination.CHAPTER_SELECT -> GameChapterSelectScreen(viewModel)
            GameDestination.CHAPTER_DEMO, GameDestination.MEMORY_STORY -> GameDemoRoute(viewModel)
            GameDestination.TASK_CENTER -> GameTaskCenterScreen(viewModel)
            GameDestination.SHOP -> GameShopScreen(viewModel)
            GameDestination.MEMORIES -> GameMemoriesScreen(viewModel)
        }
    } }
}

/** The notice of a completed task: a tap opens it, and it closes by itself after its timeline. */
@Composable
private fun GameTaskCompletionNotice(viewModel: GameViewModel) {
    val notice by viewModel.taskNotice.collectAsState()
    notice?.let { shown ->
        LaunchedEffect(shown.notificationId) { completionNoticeTimeline(true, 0L, DismissTaskCompletionNoticeAction(viewModel)) }
        Button(onClick = TaskCompletionNoticeOpenAction(viewModel)) { Text(shown.completionMessage) }
    }
}

@Composable
private fun GameLoadingScreen(viewModel: GameViewModel) {
    val loading by viewModel.serverLoadingState.collectAsState()
    Text(loading.errorMessage ?: "Loading")
    if (loading.errorMessage != null) Button(onClick = viewModel::refreshServerState) { Text("Retry") }
}

@Composable
private fun GameProloguePrompt(viewModel: GameViewModel) {
    Text("Prologue")
    Button(onClick = { viewModel.showChapterSelection() }) { Text("Play") }
}

@Composable
private fun GameLobbyScreen(viewModel: GameViewModel) {
    val lobby by viewModel.lobbyState.collectAsState()
    val profile by viewModel.profileState.collectAsState()
    Text(lobby?.currentScript?.displayName.orEmpty())
    Text(profile.profile?.nickname.orEmpty())
    var nickname by remember { mutableStateOf("") }
    TextField(nickname, { nickname = it })
    Button(onClick = { NicknameSubmitReference(viewModel)(nickname) }, enabled = !profile.isNicknameUpdating) { Text("Save nickname") }
    Button(onClick = ChapterSelectReference(viewModel)) { Text("Stories") }
    Button(onClick = OpenServerChapterSelectionFunction(viewModel)) { Text("Chapters") }
    Button(onClick = BeginnerTasksReference(viewModel)) { Text("Tasks") }
    Button(onClick = ShopOpenReference(viewModel)) { Text("Shop") }
    Button(onClick = viewModel::openMemories) { Text("Memories") }
}

@Composable
private fun GameScriptSelectScreen(viewModel: GameViewModel) {
    viewModel.scriptEntries.values.forEach { entry ->
        Button(onClick = { ScriptSelectHandler(viewModel, entry.scriptId) }) { Text(entry.displayName) }
    }
}

@Composable
private fun GameChapterSelectScreen(viewModel: GameViewModel) {
    val chapters by viewModel.chapterListState.collectAsState()
    val paidUnlock by viewModel.paidUnlockState.collectAsState()
    chapters.forEach { chapter ->
        Button(onClick = { viewModel.openChapter(chapter.chapterId) }) { Text(chapter.displayName) }
    }
    paidUnlock?.let { offer ->
        Text(offer.target.prompt)
        if (offer.phase == GamePaidUnlockPhase.INSUFFICIENT_DIAMONDS) {
            Button(onClick = OpenPaidUnlockShopAction(viewModel)) { Text("Get diamonds") }
        } else {
            Button(onClick = viewModel::confirmPaidUnlock, enabled = offer.phase == GamePaidUnlockPhase.CONFIRM) { Text("Unlock") }
        }
        Button(onClick = DismissPaidUnlockAction(viewModel)) { Text("Cancel") }
    }
    Button(onClick = ShowLobbyReference(viewModel)) { Text("Lobby") }
}

@Composable
private fun GameTaskCenterScreen(viewModel: GameViewModel) {
    val taskCenter by viewModel.serverTaskState.collectAsState()
    taskCenter?.tasks.orEmpty().forEach { task ->
        Button(onClick = { viewModel.handleServerTaskPrimaryAction(task.taskId, task.taskKey, viewModel.onboardingRepository().state.value, false) }) {
            Text("${task.displayName} ${task.progressValue}/${task.targetValue}")
        }
    }
    Button(onClick = viewModel::checkIn) { Text("Check in") }
    Button(onClick = { viewModel.openTaskPanel(GameTaskTab.CHECK_IN) }) { Text("Refresh") }
    Button(onClick = gameTaskShopOpener(viewModel)) { Text("Shop") }
    Button(onClick = ShowLobbyReference(viewModel)) { Text("Lobby") }
}

@Composable
private fun GameShopScreen(viewModel: GameViewModel) {
    val shop by viewModel.shopState.collectAsState()
    val wallet by viewModel.walletState.collectAsState()
    Text("${wallet.coinBalance} / ${wallet.diamondBalance}")
    shop.errorMessage?.let { Text(it) }
    shop.catalog?.diamondGoods.orEmpty().forEach { Text(it.displayName) }
    shop.catalog?.cardPackGoods.orEmpty().forEach { goods ->
        Button(onClick = { viewModel.openCardExchange(goods.cardPack?.id.orEmpty()) }, enabled = goods.exchangeEnabled == true) { Text(goods.displayName) }
    }
    val exchange by viewModel.cardExchangeState.collectAsState()
    exchange.description?.let { Text(it) }
    exchange.messageRes?.let { Text(stringResource(it)) }
    if (exchange.offer != null) {
        Button(onClick = ConfirmCardExchangeAction(viewModel), enabled = !exchange.inProgress) { Text("Exchange") }
    }
    Button(onClick = ShowLobbyReference(viewModel)) { Text("Lobby") }
}

@Composable
private fun GameMemoriesScreen(viewModel: GameViewModel) {
    val memories by viewModel.memoryCardsState.collectAsState()
    memories.errorMessage?.let { Text(it) }
    memories.cards.forEach { card ->
        Button(onClick = { viewModel.openMemoryStory(card.cardPackId) }, enabled = card.playable) { Text(card.displayName) }
    }
    Button(onClick = { GameMemoriesRouteOpenShop(viewModel)() }) { Text("Shop") }
    Button(onClick = { GameMemoriesRouteBack(viewModel)() }) { Text("Back") }
}
