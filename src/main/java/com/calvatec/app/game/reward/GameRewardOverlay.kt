/*
 * Resolves a reward card's cover: a supplied file wins, otherwise the image loads from the demo
 * asset repository by its resource config, tracking a missing config or failed load.
 */
package com.calvatec.app.game.reward

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import java.io.File
import androidx.compose.runtime.MutableState
import kotlin.Result
import unnamed.DemoBgmController
import unnamed.SharedCardPack

private suspend fun Any.loadRewardCover(
    stateHolder: MutableState<Result<File>?>,
    coverFile: File?,
    config: ResourceConfig?,
    repository: DemoAssetRepository?,
    card: SharedCardPack,
) {
    val cardId = card.id
    // A null cover file resets any earlier result to null.
    stateHolder.value = coverFile?.let(Result.Companion::success)
    // Tracked whenever the config is absent but a repository exists, even if a cover file was
    // supplied.
    if (config == null && repository != null) {
        DemoBgmController.track("reward_cover_missing", "cardId" to cardId)
    }
    // Stops when a file was supplied or either source is missing, keeping the state set above.
    if (stateHolder.value != null || config == null || repository == null) return
    stateHolder.value = repository.image(config)
    // repository.image yields a Result; only a failure is tracked, with its path and error
    // details.
    val exception = stateHolder.value?.exceptionOrNull()
    if (exception != null) {
        DemoBgmController.track(
            "reward_cover_load_failed",
            "cardId" to cardId,
            "localPath" to config.localPath,
            "errorType" to exception::class.simpleName,
            "errorMessage" to exception.message,
        )
    }
}
