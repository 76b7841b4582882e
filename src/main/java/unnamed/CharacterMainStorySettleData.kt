package unnamed

import com.valvazo.playhouse.data.http.dto.game.mainstory.GameEndingSettlementDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameRewardGrantDto

/** What a main-story chapter settlement gave: its reward grants and its ending. */
interface CharacterMainStorySettleData {
    val reward: List<GameRewardGrantDto>
    val ending: GameEndingSettlementDto?
}
