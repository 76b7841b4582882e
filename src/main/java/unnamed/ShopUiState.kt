package unnamed

import com.calvatec.app.game.GameShopCatalog
import com.valvazo.playhouse.data.http.dto.game.shop.GameShopCardPackGoodsDto

/**
 * The game shop screen: the error of a failed load, the catalog shown, the free and purchased gem
 * pools, the card pack offered to draw, and where the shop was opened from.
 */
data class ShopUiState(
    val errorMessage: String? = null,
    val catalog: GameShopCatalog? = null,
    val freeGemPool: Long = 0L,
    val purchasedGemPool: Long = 0L,
    val drawCard: GameShopCardPackGoodsDto? = null,
    val source: String = "",
)

object WalletStateMapper {
    /** The shop state for a loaded catalog; the gem pools and draw card are the caller's. */
    fun toShopState(
        catalog: GameShopCatalog,
        freeGemPool: Long,
        purchasedGemPool: Long,
        drawCard: GameShopCardPackGoodsDto?,
    ): ShopUiState = ShopUiState(null, catalog, freeGemPool, purchasedGemPool, drawCard)
}
