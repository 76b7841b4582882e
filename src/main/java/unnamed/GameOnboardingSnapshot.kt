package unnamed

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.onboarding.GameOnboardingContextJson

/**
 * The game's onboarding progress as last read or saved: the checkpoint reached, the server's
 * revision of it, whether the player's profile step is done, and the context the tutorial carries.
 */
internal data class GameOnboardingSnapshot(
    val checkpoint: GameOnboardingCheckpoint? = null,
    val revision: Long = 0L,
    val profileCompleted: Boolean = false,
    val context: GameOnboardingContextJson = GameOnboardingContextJson(),
)
