/*
 * Starts a small-member purchase from an episode's pay offer, but only after several guards:
 * nothing else is paying or unlocking, the view is started, the episode is still current, no
 * dialog or same-tagged fragment is visible, the user is eligible and the offer has not expired.
 * It then picks store goods and third-party goods from either the subscription item or the first
 * regular goods entry. Next it records the pending video, goods and tracking data in fragment
 * state, pauses playback and shows a loading dialog. Third-party goods go through a reused
 * ThirdPartyPayHelper, with the store purchase as fallback; otherwise the store purchase runs
 * directly.
 */
package com.calvatec.app.shortvideo

import com.valvazo.playhouse.model.entity.PayRecommendGoodsType
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.pay.LanlatiaGoodInfo
import com.calvatec.app.R
import com.calvatec.app.widget.pay.ThirdPartyPayHelper
import com.calvatec.playervideo.lib.VideoEntity
import unnamed.AppContext
import unnamed.EntryPointLookup
import unnamed.LoadingDialog
import unnamed.PayEntryPoint
import unnamed.SmallMemberPayOffer
import unnamed.ToastHelper

/**
 * Starts the small-member purchase for [entity] when it is the episode on screen, no payment,
 * unlock or dialog is in progress and the user is eligible.
 *
 * Third-party goods go through [ThirdPartyPayHelper]; otherwise the store purchase runs.
 */
internal fun ShortVideoFragment.onSmallMemberPayClick(entity: VideoEntity, offer: SmallMemberPayOffer) {
    if (isPayInProgress() || isUnlockInProgress() || !isViewStarted()) return
    if (currentVideo()?.episodeId != entity.episodeId || visibleDialog() != null) return
    val hostActivity = activity
    val fragment = hostActivity?.supportFragmentManager
        ?.findFragmentByTag(hostActivity.javaClass.simpleName)
    // The click is ignored while a fragment tagged with the host activity's simple class name is
    // added and visible.
    if (fragment != null && fragment.isAdded && fragment.isVisible) return
    if (playViewModel().membership.eligibility.value != MembershipEligibility.ELIGIBLE) return

    val expireAt = offer.expireAt
    // expireAt is compared with the current epoch milliseconds, so an expiry equal to now already
    // counts as expired, and a null expiry never expires.
    if (expireAt != null && expireAt.toLong() <= System.currentTimeMillis()) {
        ToastHelper.show(R.string.membership_unavailable)
        return
    }
    val recommend = offer.recommend
    val memberItem = recommend.smallMemberSubscriptionGoods?.firstOrNull()
    val isSubscription = recommend.goodsType == PayRecommendGoodsType.SMALL_MEMBER_SUBSCRIPTION
    val goods = if (isSubscription) memberItem?.goods else recommend.goodsInfo?.firstOrNull()
    // Store goods need a product id and a normal status.
    val storeGoods = goods?.takeIf {
        !it.iapProductId.isBlank() && it.goodsStatus == "GOODS_STATUS_NORMAL"
    }
    val thirdPartyGoods = (if (isSubscription) {
        memberItem?.thirdPartyGoods
    } else {
        goods?.lanlatiaGoods?.lanlatiaSubscriptionGoods
    })?.takeIf { it.goodsStatus == "GOODS_STATUS_NORMAL" }

    binding.videoPager.stopScroll()
    payLoading.value = true
    pendingPayVideo = entity
    // Store goods take precedence here; the value is null when neither kind passed its status
    // check.
    pendingPayGoods = storeGoods ?: thirdPartyGoods
    pendingPayTrack = buildTrackParams(entity, WidgetDictionary.UNLOCK_VIP)
    playerController().pause()
    LoadingDialog.get().show(requireActivity(), getString(R.string.wallet_page_loading))
    try {
        if (thirdPartyGoods != null) {
            EntryPointLookup.get(AppContext.context, PayEntryPoint::class.java).payManager().config
            val helper = payHelper ?: ThirdPartyPayHelper(requireActivity(), viewLifecycleOwner).also {
                payHelper = it
            }
            helper.orderScene = "PAY_ORDER_FROM_SCENE_UNLOCK_VIP_ENTRY"
            helper.seriesId = entity.sid
            helper.episodeIndex = entity.episodeIndex.toString()
            helper.onSuccess = { onThirdPartyPaySuccess(thirdPartyGoods, entity, helper, offer) }
            helper.onFailure = { onThirdPartyPayFailed(thirdPartyGoods, entity, helper) }
            // A cancel is handled exactly like a failure.
            helper.onCancel = { onThirdPartyPayFailed(thirdPartyGoods, entity, helper) }
            // Store goods carry the third-party goods along; without them the third-party goods are paid directly.
            val payGoods = storeGoods?.copy(lanlatiaGoods = LanlatiaGoodInfo(thirdPartyGoods, null, null))
                ?: thirdPartyGoods
            val storeFallback = { startStorePay(storeGoods, offer) }
            helper.goods = payGoods
            helper.isSubscription = true
            helper.prepare { helper.pay(payGoods, storeFallback) }
        } else {
            startStorePay(storeGoods, offer)
        }
    } catch (e: Exception) {
        handlePayError(e.message, false)
    }
}
