package unnamed

import com.calvatec.app.game.GameCardExchangePreview
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeOffer
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeResult
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeScene

/**
 * The card-pack exchange dialog: the preview it was opened with, the offer and the scene it came
 * from, whether the exchange is running, a message to show (a string resource), the scene request
 * it belongs to, the toast shown after it, the offer's description, and the exchange's result.
 */
data class CardExchangeState(
    val preview: GameCardExchangePreview? = null,
    val offer: ServerGameCardPackExchangeOffer? = null,
    val scene: ServerGameCardPackExchangeScene? = null,
    val inProgress: Boolean = false,
    val messageRes: Int? = null,
    val requestId: String? = null,
    val toastId: Long? = null,
    val description: String? = null,
    val result: ServerGameCardPackExchangeResult? = null,
)
