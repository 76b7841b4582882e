/*
 * The game AI chat screen: the character's name and affection stage, the messages (the reply being
 * typed last), the onboarding's reply options while they are offered, and the input box. A load
 * that failed shows a retry; the back button closes the page.
 */
package com.calvatec.app.game.aichat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import unnamed.OnboardingTargets

@Composable
internal fun GameAiChatContent(
    viewModel: GameAiChatViewModel,
    messages: List<GameAiChatMessage>,
    listState: LazyListState,
    characterAvatarUrl: String,
    quickRepliesVisible: Boolean,
    interactionLocked: Boolean,
    hasActiveDialog: Boolean,
    activity: GameAiChatActivity,
    quickRepliesInteractive: Boolean,
    onboardingTargets: OnboardingTargets,
    screenState: GameAiChatScreenState,
    relationship: GameAiChatRelationship?,
    sendAvailable: Boolean,
    characterCard: NewChatCharacterCard?,
    messageScenario: String?,
    codeStateLabel: String?,
    stage: String?,
    phoneLocked: Boolean,
    quickReplyOptions: List<GameAiChatOnboardingOption>,
    quickRepliesReady: Boolean,
    initialMessageStreaming: Boolean,
    activeDialog: String?,
    onboardingState: GameOnboardingCheckpoint?,
    gameNativeCard: NewChatCharacterCard?,
) {
    val close = remember(activity) {
        GameAiChatFinishReference(0, activity, GameAiChatActivity::class.java, "finish", "finish()V", 0)
    }
    val retry = remember(viewModel) {
        GameAiChatRetryReference(0, viewModel, GameAiChatViewModel::class.java, "retry", "retry()V", 0)
    }
    val chooseOption = remember(viewModel) {
        GameAiChatOptionReference(
            1, viewModel, GameAiChatViewModel::class.java, "onOnboardingOption",
            "onOnboardingOption(Lcom/calvatec/app/game/aichat/GameAiChatOnboardingOption;)V", 0,
        )
    }
    var input by remember { mutableStateOf("") }
    // The newest message comes into view as it arrives.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            Button(onClick = { close() }) { Text("Back") }
            Text((characterCard ?: gameNativeCard)?.name.orEmpty(), Modifier.padding(8.dp))
        }
        val affection = relationship?.affectionValue
        if (affection != null || stage != null) Text(listOfNotNull(stage, affection?.toString()).joinToString(" · "))
        messageScenario?.let { Text(it) }
        codeStateLabel?.let { Text(it) }
        when (screenState) {
            GameAiChatScreenState.LOADING -> Text("Loading")
            GameAiChatScreenState.ERROR -> Button(onClick = { retry() }) { Text("Retry") }
            GameAiChatScreenState.CONTENT -> Unit
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
            items(messages) { message ->
                val who = if (message.role == GameAiChatViewModel.ROLE_USER) "Me" else characterCard?.name ?: "AI"
                val mark = if (message.isTyping) "…" else if (message.isInterrupted) " (interrupted)" else ""
                Text("$who: ${message.content}$mark", Modifier.padding(vertical = 4.dp))
            }
        }
        if (quickRepliesVisible) {
            quickReplyOptions.forEach { option ->
                Button(onClick = { chooseOption(option) }, enabled = quickRepliesInteractive && quickRepliesReady) {
                    Text(option.replyText)
                }
            }
        }
        Row {
            OutlinedTextField(value = input, onValueChange = { input = it }, modifier = Modifier.weight(1f), enabled = !phoneLocked)
            Button(
                onClick = {
                    viewModel.sendMessage(input)
                    input = ""
                },
                enabled = sendAvailable && !interactionLocked && !hasActiveDialog && input.isNotBlank(),
            ) { Text("Send") }
        }
    }
}
