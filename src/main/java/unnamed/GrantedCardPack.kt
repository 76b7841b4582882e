package unnamed

/** The card pack a card-pack exchange granted. */
data class GrantedCardPack(
    val cardPackId: String,
    val displayName: String,
    val starLevel: Long,
)
