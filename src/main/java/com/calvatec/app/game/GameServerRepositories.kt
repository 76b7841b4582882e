/*
 * The game view model's server side: each repository creates its API over the app's HTTP client
 * (the backend base URL) and turns an answer into what the view model keeps, throwing the server's
 * message when a call is refused.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.GameServerNodeEvent
import com.calvatec.app.game.data.runtime.GameServerProtocolException
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.onboarding.GameOnboardingContextJson
import com.calvatec.app.game.onboarding.GameOnboardingProgressJson
import com.calvatec.app.game.task.GameTaskTab
import com.google.gson.Gson
import com.valvazo.playhouse.data.http.api.GameLobbyApi
import com.valvazo.playhouse.data.http.api.GameMainStoryApi
import com.valvazo.playhouse.data.http.api.GameMemoriesApi
import com.valvazo.playhouse.data.http.api.GameOnboardingApi
import com.valvazo.playhouse.data.http.api.GameScriptsApi
import com.valvazo.playhouse.data.http.api.GameShopApi
import com.valvazo.playhouse.data.http.api.GameTaskCenterApi
import com.valvazo.playhouse.data.http.dto.game.lobby.GetGameLobbyRequestDto
import com.valvazo.playhouse.data.http.dto.game.lobby.GetGameLobbyResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameMainStoryEmptyRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameProfileDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameEntryRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameEntryResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameChaptersRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameChaptersResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameScriptsRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameScriptsResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGameChapterPaidUnlockRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGameChoicePaidUnlockRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGamePaidUnlockResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SelectGameScriptRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SelectGameScriptResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.UpdateGameNicknameRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.FinishMemoryStoryRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.FinishMemoryStoryResponseDto
import com.valvazo.playhouse.data.http.dto.game.memories.ListMemoryCardsRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.ReportMemoryNodeEventRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.StartMemoryStoryRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.StartMemoryStoryResponseDto
import com.valvazo.playhouse.data.http.dto.game.onboarding.GetGameOnboardingProgressRequestDto
import com.valvazo.playhouse.data.http.dto.game.onboarding.GameOnboardingProgressDto
import com.valvazo.playhouse.data.http.dto.game.onboarding.SaveGameOnboardingProgressRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.AckGameTaskNotificationRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.CheckInRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ClaimGameTaskRewardRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GetGameCheckInInfoRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameTaskNotificationDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ListGameTasksRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ProtoEmptyRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ReportGameOnlineHeartbeatRequestDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import com.valvazo.playhouse.data.repository.datasource.game.GameRemoteDataSource
import com.valvazo.playhouse.data.repository.datasource.game.GameShopGetShopCall
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import network.RetrofitHelper
import unnamed.GameOnboardingSnapshot
import unnamed.RetrofitClient
import unnamed.ServerTaskCenter
import unnamed.ServerTaskClaim
import unnamed.ServerTaskClaimed
import unnamed.ServerTaskNavigate
import unnamed.ServerTaskOpened
import unnamed.ServerTaskResult

internal fun <T> gameApi(service: Class<T>): T = RetrofitClient.instance.create(service, RetrofitHelper.getInstance().baseUrl)

/** The server's message a failure carries (null when it has none). */
internal fun messageOf(error: Throwable): String? = error.message

/** The answer's data, or the server's refusal as a protocol error. */
internal fun <T> SingleDataResponse<T>?.requireGameData(what: String): T =
    this?.takeIf { it.isSuccess }?.data ?: throw GameServerProtocolException("$what failed: ${this?.message}")

/** Entry, profile, lobby, scripts, chapters and chapter runs (v1/game/main_story, v1/game/lobby). */
internal class GameRuntimeRepository {
    private val mainStory = gameApi(GameMainStoryApi::class.java)
    private val lobby = gameApi(GameLobbyApi::class.java)
    private val scripts = gameApi(GameScriptsApi::class.java)

    suspend fun entry(): GetGameEntryResponseDto = mainStory.getGameEntry(GetGameEntryRequestDto()).requireGameData("Game entry")

    suspend fun profile(): GameProfileDto =
        mainStory.getGameProfile(GameMainStoryEmptyRequestDto()).requireGameData("Game profile").profile ?: GameProfileDto()

    /** Renames the player; the answer is the profile with the name the server kept. */
    suspend fun updateNickname(nickname: String): GameProfileDto =
        mainStory.updateGameNickname(UpdateGameNicknameRequestDto(nickname)).requireGameData("Nickname update").profile ?: GameProfileDto()

    suspend fun lobby(request: GetGameLobbyRequestDto): GetGameLobbyResponseDto = lobby.getGameLobby(request).requireGameData("Game lobby")

    suspend fun scripts(): ListGameScriptsResponseDto = scripts.listScripts(ListGameScriptsRequestDto()).requireGameData("Script list")

    suspend fun selectScript(scriptId: String, revision: String): SelectGameScriptResponseDto =
        scripts.selectScript(SelectGameScriptRequestDto(scriptId, revision)).requireGameData("Script selection")

    suspend fun chapters(scriptId: String): ListGameChaptersResponseDto =
        mainStory.listGameChapters(ListGameChaptersRequestDto(scriptId)).requireGameData("Chapter list")

    suspend fun startChapter(chapterId: String, storyEntryId: String): StartGameChapterResponseDto =
        mainStory.startGameChapter(StartGameChapterRequestDto(chapterId, UUID.randomUUID().toString(), storyEntryId))
            .requireGameData("Chapter start")

    suspend fun purchaseChapter(chapterId: String, versionId: String): PurchaseGamePaidUnlockResponseDto =
        mainStory.purchaseGameChapterPaidUnlock(PurchaseGameChapterPaidUnlockRequestDto(chapterId, versionId, UUID.randomUUID().toString()))
            .requireGameData("Chapter unlock")

    suspend fun purchaseChoice(runKey: String, nodeKey: String, choiceKey: String): PurchaseGamePaidUnlockResponseDto =
        mainStory.purchaseGameChoicePaidUnlock(PurchaseGameChoicePaidUnlockRequestDto(runKey, nodeKey, choiceKey, UUID.randomUUID().toString()))
            .requireGameData("Choice unlock")

    /** The scene texts' placeholder values by key (a value left blank falls back to its fallback text). */
    suspend fun fetchPlaceholders(): Map<String, String> =
        mainStory.listGamePlaceholders(GameMainStoryEmptyRequestDto()).requireGameData("Placeholders")
            .values.associate { it.placeholderKey to it.value.ifBlank { it.fallbackText } }

    val journalApi: GameMainStoryApi get() = mainStory
}

/** The task center: tasks, claims, check-in and the online heartbeat (v1/game/task_center). */
internal class GameTaskServerRepository {
    private val api = gameApi(GameTaskCenterApi::class.java)

    suspend fun load(tab: GameTaskTab): ServerTaskCenter {
        val tasks = api.listTasks(ListGameTasksRequestDto(tab.taskGroup)).requireGameData("Task list")
        return ServerTaskCenter(tasks.tasks, tasks.cardTicketBalance, System.currentTimeMillis(), tab)
    }

    /**
     * A task's primary action: a completed task's reward is claimed, a task with a target sends
     * the player there, any other task is only opened.
     */
    suspend fun performPrimaryAction(state: ServerTaskCenter?, taskId: String, actionId: String): ServerTaskResult {
        val current = state ?: load(GameTaskTab.BEGINNER)
        val task = current.tasks.firstOrNull { it.taskId == taskId }
        if (task?.progressStatus == "GAME_TASK_PROGRESS_STATUS_COMPLETED") {
            val claim = api.claimTaskReward(ClaimGameTaskRewardRequestDto(taskId, actionId)).requireGameData("Task claim")
            val reloaded = load(current.tab)
            return ServerTaskClaimed(ServerTaskClaim(claim.grants, reloaded, reloaded.serverTime))
        }
        val navigation = task?.navigation
        if (navigation != null && navigation.target.isNotBlank()) return ServerTaskNavigate(navigation, current)
        return ServerTaskOpened(load(current.tab))
    }

    suspend fun checkIn(): ServerTaskClaim {
        val info = api.getCheckInInfo(GetGameCheckInInfoRequestDto()).requireGameData("Check-in info")
        val activityId = info.activity?.activityId ?: throw GameServerProtocolException("Check-in has no activity")
        val checkIn = api.checkIn(CheckInRequestDto(activityId, UUID.randomUUID().toString())).requireGameData("Check-in")
        val reloaded = load(GameTaskTab.CHECK_IN)
        return ServerTaskClaim(checkIn.grants, reloaded, reloaded.serverTime)
    }

    suspend fun heartbeat() {
        api.reportOnlineHeartbeat(ReportGameOnlineHeartbeatRequestDto(UUID.randomUUID().toString())).requireGameData("Online heartbeat")
    }

    /** The notices of tasks completed and not yet seen. */
    suspend fun notifications(): List<GameTaskNotificationDto> =
        api.listTaskNotifications(ProtoEmptyRequestDto()).requireGameData("Task notifications").notifications

    suspend fun ackNotification(notificationId: String) {
        api.ackTaskNotification(AckGameTaskNotificationRequestDto(notificationId)).requireGameData("Task notification ack")
    }
}

/** The memory cards and their stories (v1/game/memories). */
internal class GameMemoryServerRepository {
    private val api = gameApi(GameMemoriesApi::class.java)

    suspend fun catalog(): MemoryCatalog {
        val list = api.listMemoryCards(ListMemoryCardsRequestDto()).requireGameData("Memory card list")
        return MemoryCatalog(list.cards, list.ownedCount.toIntOrNull() ?: 0, list.cardTicketBalance)
    }

    suspend fun start(source: String, cardPackId: String): StartMemoryStoryResponseDto =
        api.startMemoryStory(StartMemoryStoryRequestDto(cardPackId, "$source:${UUID.randomUUID()}")).requireGameData("Memory story start")

    /** Reports the memory run's node events, then finishes the run. */
    suspend fun finish(runKey: String, events: List<GameServerNodeEvent>): FinishMemoryStoryResponseDto {
        events.forEach {
            api.reportMemoryNodeEvent(
                ReportMemoryNodeEventRequestDto(
                    runKey, it.clientEventId, it.sequenceNo.toLong(), it.eventType.wireValue, it.nodeKey, it.nodeType.wireValue,
                    it.choiceKey, it.choiceType.wireValue, it.inputValue, it.occurredAtMs.toString(),
                ),
            ).requireGameData("Memory node event")
        }
        return api.finishMemoryStory(FinishMemoryStoryRequestDto(runKey)).requireGameData("Memory story finish")
    }
}

/** The shop (v1/game/shop): its catalog through the data side's shop call. */
internal class GameShopServerApi {
    private val api = gameApi(GameShopApi::class.java)

    suspend fun fetchCatalog(): GameShopCatalog {
        val shop = GameShopGetShopCall(GameRemoteDataSource(api))().requireGameData("Shop")
        val wallet = shop.wallet
        return GameShopCatalog(
            GameShopWallet(wallet?.coinBalance ?: 0L, wallet?.diamondBalance ?: 0L),
            shop.banners,
            shop.diamondGoods,
            shop.cardPackGoods,
            shop.cardTicketBalance,
        )
    }
}

/**
 * The onboarding progress (v1/game/onboarding): read, and saved against the revision last read so
 * a progress changed elsewhere is not overwritten.
 */
internal class GameOnboardingRepository {
    private val api = gameApi(GameOnboardingApi::class.java)
    private val gson = Gson()
    private val mutableState = MutableStateFlow(GameOnboardingSnapshot())
    val state: StateFlow<GameOnboardingSnapshot> get() = mutableState
    val progress: StateFlow<GameOnboardingSnapshot> get() = mutableState

    /** The store the onboarding state is read from (this repository). */
    val store: GameOnboardingRepository get() = this

    suspend fun load() {
        apply(api.getProgress(GetGameOnboardingProgressRequestDto()).requireGameData("Onboarding progress").progress)
    }

    suspend fun save(checkpoint: GameOnboardingCheckpoint?, context: GameOnboardingContextJson, completed: Boolean = false) {
        val json = gson.toJson(GameOnboardingProgressJson(1, checkpoint?.rawValue, completed, context))
        apply(api.saveProgress(SaveGameOnboardingProgressRequestDto(json, mutableState.value.revision))
            .requireGameData("Onboarding save").progress)
    }

    private fun apply(progress: GameOnboardingProgressDto?) {
        val saved = progress?.progressJson?.takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, GameOnboardingProgressJson::class.java) }
        mutableState.value = GameOnboardingSnapshot(
            GameOnboardingCheckpoint.fromRawValue(saved?.checkpoint),
            progress?.revision ?: 0L,
            saved?.completed == true,
            saved?.context ?: GameOnboardingContextJson(),
        )
    }
}
