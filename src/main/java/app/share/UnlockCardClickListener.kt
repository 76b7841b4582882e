package app.share

import android.view.View
import com.valvazo.playhouse.model.entity.pay.UnlockTopUpBinding

/** Told when an unlock-all card is tapped: the card, its goods binding, and whether third-party pay opens it. */
interface UnlockCardClickListener {
    fun onCardClick(view: View, item: UnlockTopUpBinding, thirdPartyPayment: Boolean)
}
