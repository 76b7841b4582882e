package unnamed

import com.valvazo.playhouse.data.http.dto.game.mainstory.GameEndingSettlementDto

/** The analytics value of a settlement's ending. */
object SettlementEndingMapper {
    fun endingType(ending: GameEndingSettlementDto?): String? = ending?.endingType?.takeUnless { it.isBlank() }
}
