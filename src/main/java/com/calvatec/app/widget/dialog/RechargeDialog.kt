package com.calvatec.app.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.billing.PurchaseStateListener
import app.billing.StatusListener
import com.calvatec.app.databinding.DialogRechargeBinding
import com.calvatec.app.databinding.ItemGoldRechargeBinding
import com.calvatec.app.profile.viewmodel.WalletViewModel
import com.calvatec.app.util.GooglePayUtils
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import java.util.Locale

/**
 * The player's quick recharge: the coin packs offered for the locked episode (goods list v4 for the
 * drama and unlock scene), the balance and the episode's price, and the rewarded-ad unlock when the
 * episode allows it. A pack is bought through Google Play against a recharge order of the drama;
 * the purchase is then submitted for verification. [onClosed] gets (paid, paid as VIP) on dismiss.
 */
class RechargeDialog(
    private val hostActivity: FragmentActivity,
    private val purchaseListener: PurchaseStateListener,
    private val onClosed: (Boolean, Boolean) -> Unit,
) : DialogFragment() {

    /** The ad unlock offered inside the recharge dialog. */
    interface OnAdUnlockListener {
        fun onUnlock()
    }

    private var binding: DialogRechargeBinding? = null
    private var dramaId = ""
    private var episodeIndex = 1
    private var pageInfo: IPageInfo? = null
    private var trackSource: String? = null
    private var orderPrice = "0"
    private var dramaTitle: String? = null
    private var unlockType = "unlock_point"
    private var showCase = ""
    private var fromScene = ""
    private var adUnlockInfo: AdvertisementUnlockInfo? = null
    private var adUnlockListener: OnAdUnlockListener? = null
    private var buyingGoods: GoodItemBean? = null
    private var paid = false

    fun setDramaId(id: String) { dramaId = id }
    fun setEpisodeIndex(index: Int) { episodeIndex = index }
    fun setPageInfo(info: IPageInfo?) { pageInfo = info }
    fun setTrackSource(source: String?) { trackSource = source }
    fun setOrderPrice(price: String) { orderPrice = price }
    fun setDramaTitle(title: String?) { dramaTitle = title }
    fun setUnlockType(type: String) { unlockType = type }
    fun setShowCase(case: String) { showCase = case }
    fun setFromScene(scene: String) { fromScene = scene }

    fun setAdvertisementUnlock(info: AdvertisementUnlockInfo?, listener: OnAdUnlockListener) {
        adUnlockInfo = info
        adUnlockListener = listener
        binding?.adUnlockView?.bindInfo(info)
    }

    /** Drops the ad unlock listener, so a late ad result cannot call back into a gone screen. */
    fun clearAdUnlockListener() {
        adUnlockListener = null
    }

    /** Shows the latest ad unlock progress; with showTip the hint to watch more ads is shown too. */
    fun updateAdvertisement(info: AdvertisementUnlockInfo, showTip: Boolean) {
        adUnlockInfo = info
        binding?.adUnlockView?.bindInfo(info)
        if (showTip) binding?.adUnlockView?.showMoreAdsHint()
    }

    /** Closes the dialog once the episode was unlocked by an ad. */
    fun onDismissedByAd() {
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogRechargeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvPriceCoin.text = orderPrice
        binding.adUnlockView.bindInfo(adUnlockInfo)
        binding.adUnlockView.setOnUnlockClickListener {
            adUnlockListener?.onUnlock()
            dismissAllowingStateLoss()
        }
        walletViewModel.userData.observe(viewLifecycleOwner) { user ->
            binding.tvBanlance.text = (user?.user?.wallet?.coinBalance ?: 0).toString()
        }
        walletViewModel.goodsListData.observe(viewLifecycleOwner) { goods ->
            showCoinPacks(binding, goods?.coinsPackages.orEmpty(), walletViewModel)
        }
        // The recharge order is made first; Google Play then buys the pack under that order.
        walletViewModel.rechargeLiveData.observe(viewLifecycleOwner) { order ->
            val goods = buyingGoods ?: return@observe
            GooglePayUtils.getInstance().start(hostActivity, goods.iapProductId, order?.orderNo, object : StatusListener {
                override fun onFailure(errCode: Int, message: String?) {
                    buyingGoods = null
                    purchaseListener.onFailed(errCode, message.orEmpty())
                }

                override fun onSuccess(paymentId: String?, successMsg: String?) {
                    walletViewModel.submitRecharge(goods.iapProductId, paymentId, order?.orderNo)
                }

                override fun onWarning(warningCode: Int, warningMsg: String?) {}
            })
        }
        // A verified order pays the pack: the player unlocks with the new coins.
        walletViewModel.orderLiveData.observe(viewLifecycleOwner) {
            buyingGoods = null
            paid = true
            purchaseListener.onPurchased("COIN_SUB_TYPE")
            dismissAllowingStateLoss()
        }
        walletViewModel.fetchUserProfile()
        walletViewModel.fetchGoodsListV4(dramaId, unlockType)
    }

    private fun showCoinPacks(binding: DialogRechargeBinding, packs: List<GoodItemBean>, walletViewModel: WalletViewModel) {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        packs.forEach { goods ->
            val item = ItemGoldRechargeBinding.inflate(layoutInflater, list, false)
            item.coinsText.text = (goods.deliverInfo?.coin ?: 0).toString()
            item.bonusText.text = goods.giftBonus.takeIf { it > 0 }?.let { "+$it" }.orEmpty()
            // Prices are in cents, as the wallet shows them: 499 is "$4.99".
            item.priceText.text = "$" + String.format(Locale.US, "%.2f", goods.price / 100.0)
            item.root.setOnClickListener {
                if (buyingGoods != null) return@setOnClickListener
                buyingGoods = goods
                walletViewModel.createRechargeOrderForDrama(goods.id, dramaId, episodeIndex, fromScene)
            }
            list.addView(item.root)
        }
        binding.flCoinContent.removeAllViews()
        binding.flCoinContent.addView(list)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onClosed(paid, false)
    }
}
