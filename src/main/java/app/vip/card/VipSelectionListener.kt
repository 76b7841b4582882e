package app.vip.card

import android.view.View
import com.valvazo.playhouse.model.entity.pay.GoodItemBean

/** Selection of a VIP card: the row's view, its position, its goods, and whether it is paid through Lanlatia. */
interface VipSelectionListener {
    fun onItemSelected(view: View, position: Int, bean: GoodItemBean, lanlatiaEnabled: Boolean)
}
