package app.vip.card

import android.view.View
import com.valvazo.playhouse.model.entity.pay.GoodItemBean

/** Click on a coin card: the card's view, its position, its goods, and whether third-party payment is on. */
interface ItemClickListener {
    fun onItemClick(view: View, position: Int, item: GoodItemBean, thirdPartyPayment: Boolean)
}
