/*
 * Decides whether the current user should see a membership unlock offer, and builds that offer
 * with live store pricing. A loaded profile snapshot, the current user state and an enabled flag
 * feed membershipEligibility, which re-checks itself whenever a membership expires.
 * unlockMembershipConfig takes the unlock guide item from config. unlockMembershipOffer turns that
 * item into an offer that gains pricing, switches to expired at its end time, and is shown only
 * while the user is eligible. refreshMembershipProfile must be collected before eligibility can
 * leave LOADING.
 */
package com.calvatec.app.shortvideo

import com.valvazo.playhouse.model.entity.ConfigData
import com.valvazo.playhouse.model.entity.PayRecommendGoodsType
import com.valvazo.playhouse.model.entity.RegenerateGuideConfigItem
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.pay.CurrentSubscriptionBean
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.valvazo.playhouse.model.entity.pay.GoogleProductPricing
import com.calvatec.app.util.billing.BillingManager
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import unnamed.MembershipProfileSnapshot
import unnamed.RequestLoading
import unnamed.RequestState
import unnamed.RequestSuccess
import unnamed.UnlockOffer
import unnamed.buildUnlockOffer

class MembershipEntryUseCase(
    private val userState: MutableStateFlow<UserBean?>,
    private val billingManager: BillingManager,
    membershipEnabled: Flow<Boolean>,
) {
    /**
     * Set once by refreshMembershipProfile from the first finished profile request; while it is
     * null, eligibility stays LOADING whenever the feature is enabled.
     */
    private val membershipProfile = MutableStateFlow<MembershipProfileSnapshot?>(null)

    val membershipEligibility: Flow<MembershipEligibility> =
        combine(membershipProfile, userState, membershipEnabled) { profile, _, subscribed ->
            val current = userState.value
            // The loaded profile only applies while the user it was loaded for is still the current one.
            val merged = if (profile != null) {
                // The check compares object references, so any new UserBean put into userState,
                // even an equal one, takes the place of the loaded profile.
                if (current === profile.snapshot) profile.profile else current
            } else {
                null
            }
            merged to subscribed
        }.flatMapLatest { (user, subscribed) ->
            flow {
                // The third combined value comes from membershipEnabled, so a disabled feature
                // always gives INELIGIBLE, whatever the user data.
                if (!subscribed) {
                    emit(MembershipEligibility.INELIGIBLE)
                } else {
                    val id = user?.user?.id
                    // Only a user with a non-blank id gets a live eligibility stream;
                    // flatMapLatest cancels the previous expiry timer whenever the inputs change.
                    if (user != null && !id.isNullOrBlank()) {
                        emitAll(
                            withoutMembership(user.currentSubscriptions).map { eligible ->
                                if (eligible) MembershipEligibility.ELIGIBLE else MembershipEligibility.INELIGIBLE
                            },
                        )
                    } else {
                        // Covers a profile not yet loaded, a failed load that stored a null
                        // profile for the same user, and a user without an id.
                        emit(MembershipEligibility.LOADING)
                    }
                }
            }
        }

    /**
     * Passes every request state through unchanged while recording the result.
     */
    fun refreshMembershipProfile(profileRequest: Flow<RequestState<UserBean>>): Flow<RequestState<UserBean>> =
        profileRequest.onEach { result ->
            if (membershipProfile.value == null && result !is RequestLoading) {
                // A result that is not a success stores a null profile with the user of that
                // moment, which holds eligibility at LOADING until userState receives a different
                // user object.
                membershipProfile.value = MembershipProfileSnapshot(
                    (result as? RequestSuccess<*>)?.data as UserBean?,
                    userState.value,
                )
            }
        }

    fun unlockMembershipConfig(
        configFlow: Flow<ConfigData?>,
        enabledFlow: Flow<Boolean>,
    ): Flow<RegenerateGuideConfigItem?> = combine(configFlow, enabledFlow) { data, enabled ->
        if (!enabled) return@combine null
        var selected: RegenerateGuideConfigItem? = null
        val guide = data?.rechargeGuideConfig
        val items = guide?.items
        if (guide != null && items != null) {
            // Both the map key and the item's own itemType must be the unlock type; otherwise no
            // item is returned.
            selected = items["RECHARGE_GUIDE_ITEM_TYPE_UNLOCK"]
            if (selected == null || selected.itemType != "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK") {
                selected = null
            } else {
                val goodsType = selected.goodsType
                // Only subscription and small-member subscription goods qualify.
                if (goodsType != PayRecommendGoodsType.SUBSCRIPTION && goodsType != PayRecommendGoodsType.SMALL_MEMBER_SUBSCRIPTION) {
                    selected = null
                } else {
                    // The copy carries the guide's name, id and userLayer in its goodsListData and
                    // leaves the other fields null.
                    selected = selected.copy(
                        goodsListData = GoodsListData(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            name = guide.name,
                            id = guide.id,
                            userLayer = guide.userLayer,
                        ),
                    )
                }
            }
        }
        selected
    }

    /**
     * Each new guide item restarts pricing and expiry handling. Nothing is emitted until
     * membershipEligibility has emitted, and the offer becomes null unless eligibility is
     * ELIGIBLE.
     */
    fun unlockMembershipOffer(item: Flow<RegenerateGuideConfigItem?>): Flow<UnlockOffer?> {
        return item.flatMapLatest { guideItem ->
            val entity = guideItem?.let { buildUnlockOffer(it, false, null) }
            // A first build without pricing checks that the item can form an offer at all.
            if (guideItem == null || entity == null) {
                flowOf(null)
            } else {
                val countdownEnd = entity.endMillis?.milliseconds
                val selectedGoods = if (guideItem.goodsType == PayRecommendGoodsType.SMALL_MEMBER_SUBSCRIPTION) {
                    guideItem.smallMemberSubscriptionGoods?.firstOrNull()?.goods
                } else {
                    guideItem.goodsInfo?.firstOrNull()
                }
                // Pricing is queried only for a non-blank product id on goods whose status is
                // normal.
                val productId = selectedGoods?.iapProductId?.takeIf {
                    !it.isBlank() && selectedGoods.goodsStatus == "GOODS_STATUS_NORMAL"
                }
                val pricing: Flow<GoogleProductPricing?> = if (selectedGoods == null || productId == null) {
                    flowOf(null)
                } else {
                    nativePricing(selectedGoods, productId)
                }
                pricing.map { productPricing ->
                    val expired = countdownEnd != null && countdownEnd <= System.currentTimeMillis().milliseconds
                    buildUnlockOffer(guideItem, expired, productPricing)
                }
            }
        }.flatMapLatest { offer ->
            // Re-emits the offer as expired once its end time has passed.
            flow {
                emit(offer)
                if (offer == null) return@flow
                val endMillis = offer.endMillis ?: return@flow
                val remaining = endMillis.milliseconds - System.currentTimeMillis().milliseconds
                // For an end time 10 seconds ahead, the flow waits 10 seconds; an end time already
                // past gives no wait and an expired copy at once.
                delay(remaining.coerceAtLeast(Duration.ZERO))
                emit(buildUnlockOffer(offer.item, true, offer.pricing))
            }
        }.combine(membershipEligibility) { offer, eligibility ->
            if (eligibility == MembershipEligibility.ELIGIBLE) offer else null
        }
    }

    fun nativePricing(
        bean: GoodItemBean,
        productId: String,
    ): Flow<GoogleProductPricing?> = flow {
        // The leading null lets the offer appear before the store query answers.
        emit(null)
        // An offer id map is sent only when googleOfferId is non-blank.
        val offerIds = bean.googleOfferId.takeIf { !it.isBlank() }?.let { mapOf(productId to it) }
        val result = billingManager.queryProductPricing(
            true,
            listOf(productId),
            offerIds,
        )
        // Any response code other than 0, or a product missing from the result, gives null.
        emit(if (result.status.responseCode == 0) result.products[productId] else null)
    }.catch {
        // A thrown query also ends with null pricing instead of failing the offer flow.
        emit(null)
    }

    companion object {
        /**
         * Emits true while membershipExpiry reports no expiry, and checks again at each reported
         * expiry time.
         */
        private fun withoutMembership(subscriptions: List<CurrentSubscriptionBean>?): Flow<Boolean> = flow {
            var now = System.currentTimeMillis().milliseconds
            var expiryAt = ShortVideoUtils.membershipExpiry(subscriptions, now)
            emit(expiryAt == null)
            while (expiryAt != null) {
                // The wait stays between 1 second and 1 day. An expiry 3 days ahead is checked
                // again after 1 day and emits false again; one 200 ms ahead waits 1 second.
                delay((expiryAt - now).coerceIn(1.seconds, 1.days))
                now = System.currentTimeMillis().milliseconds
                expiryAt = ShortVideoUtils.membershipExpiry(subscriptions, now)
                emit(expiryAt == null)
            }
        }
    }
}
