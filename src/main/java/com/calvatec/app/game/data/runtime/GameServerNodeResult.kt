package com.calvatec.app.game.data.runtime

import com.valvazo.playhouse.data.http.dto.game.mainstory.GameEndingSettlementDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameRewardGrantDto
import unnamed.GameChapterProgressSettlement

/**
 * The server's answer to a settled run: the chapter progress status, the ending node it settled
 * on, the run it names (null when the answer names none) and the rewards granted.
 */
internal data class GameServerNodeResult(
    override val status: String,
    val node: GameEndingSettlementDto?,
    val serverRunKey: String?,
    override val reward: List<GameRewardGrantDto>,
) : GameChapterProgressSettlement {
    override val ending: GameEndingSettlementDto? get() = node
}
