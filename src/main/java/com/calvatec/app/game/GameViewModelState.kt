/*
 * What the game view model keeps for its screens: the reward cards shown, the chapter being
 * played with its server run, the player's profile and the scripts that can be chosen.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.remote.dto.CompiledGameChapterDto
import com.calvatec.app.game.data.remote.dto.CompiledGameNodeDto
import com.calvatec.app.game.data.runtime.GameServerNodeEvent
import com.calvatec.app.game.data.runtime.GameServerNodeResult
import com.calvatec.app.game.data.runtime.GameServerScriptUnlockStatus
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameProfileDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterResponseDto
import unnamed.DialogueBatch

/** One reward shown as a card: its item type and amount. */
data class GameRewardCard(
    val itemType: String,
    val amount: Long,
)

/** A chapter run started on the server: the run, its compiled nodes and the node events so far. */
internal class GameServerChapterSession(
    val run: StartGameChapterResponseDto,
    val chapter: CompiledGameChapterDto,
    val startedAtMs: Long,
) {
    val events = mutableListOf<GameServerNodeEvent>()
    val experiencedNodeIds = mutableListOf<String>()
    var lastOperationGeneration: Long = 0L
}

/** The chapter screen: the chapter, its server run, the node shown and the settlement once settled. */
internal data class GameChapterState(
    val chapterId: String? = null,
    val serverChapter: StartGameChapterResponseDto? = null,
    val isServerChapter: Boolean = false,
    val currentNode: CompiledGameNodeDto? = null,
    val settlement: GameServerNodeResult? = null,
    val dialogue: DialogueBatch? = null,
)

/** The profile shown in the lobby, and whether a nickname change is being saved. */
data class GameProfileState(
    val profile: GameProfileDto? = null,
    val isNicknameUpdating: Boolean = false,
)

/** A script that can be chosen: its unlock status and the toast shown while it is locked. */
data class ScriptEntry(
    val scriptId: String,
    val displayName: String,
    val unlockStatus: GameServerScriptUnlockStatus,
    val lockedToastKey: String,
    val lockedToast: String,
)

/** An inline (non-blocking) error of a server operation, and whether it can be retried. */
data class ServerInlineError(
    val message: String,
    val retryable: Boolean,
)
