package unnamed

import com.calvatec.app.game.task.GameTaskTab
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameActualRewardGrantDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameTaskDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameTaskNavigationDto

/** The task center as the server last gave it for its tab, with the time it was read. */
data class ServerTaskCenter(
    val tasks: List<GameTaskDto>,
    val cardTicketBalance: String?,
    val serverTime: Long,
    val tab: GameTaskTab,
)

/** A claimed task reward: the grants and the task center read after the claim. */
data class ServerTaskClaim(
    val rewards: List<GameActualRewardGrantDto>,
    val taskCenter: ServerTaskCenter,
    val serverTime: Long,
)

/** What a task's primary action did: claimed its reward, opened it, or sent the player to its target. */
sealed class ServerTaskResult {
    abstract val taskCenter: ServerTaskCenter
}

data class ServerTaskClaimed(val claim: ServerTaskClaim) : ServerTaskResult() {
    override val taskCenter: ServerTaskCenter get() = claim.taskCenter
}

data class ServerTaskOpened(override val taskCenter: ServerTaskCenter) : ServerTaskResult()

data class ServerTaskNavigate(val target: GameTaskNavigationDto, override val taskCenter: ServerTaskCenter) : ServerTaskResult()
