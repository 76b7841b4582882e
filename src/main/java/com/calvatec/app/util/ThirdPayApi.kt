/*
 * Wraps the backend calls for third-party Lanlatia payments: fetching payment-method lists,
 * building order request bodies, and creating and confirming orders. Every request goes through
 * the shared api instance, with GlobalScope as host and the "okhttp" base-url tag. Results reach
 * callers only through the MutableLiveData they pass in, using postValue. The list requests put a
 * synthetic purchase entry first, and an empty or failed list turns Lanlatia support off. The
 * param builders produce the maps that createThirdPayOrder and confirmThirdPayOrder post as
 * request bodies.
 */
package com.calvatec.app.util

import androidx.lifecycle.MutableLiveData
import toast.ToastUtil
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.playhouse.model.entity.ErrorNetWorkInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayList
import pay.LanlatiaManager
import kotlinx.coroutines.GlobalScope

object ThirdPayApi {
    /**
     * Single request wrapper shared by every call in this object.
     */
    val api = RequestWrapApi()

    /**
     * A non-empty list always gets a synthetic "purchase" entry with id "0" placed first. An empty
     * list adds nothing and turns Lanlatia support off, so callers see an empty list as "no
     * third-party payment".
     */
    private fun addPurchaseItemToFirst(thirdPayWayList: List<ThirdPayWayInfo>): List<ThirdPayWayInfo> {
        if (thirdPayWayList.isEmpty()) {
            LanlatiaManager.setSupport(false)
            return emptyList()
        }
        // Example: a server list of two methods gives three entries, with the purchase entry at
        // index 0 and then the two methods in server order.
        return listOf(
            ThirdPayWayInfo(
                "0",
                "purchase",
                "购买",
                "Purchase",
                "digital_wallet",
                "USD,EUR,GBP,CNY",
                "AU, CH, EEA, HK, JP(Beta), MY (Beta), SG, NZ, UK, US",
                "",
                "active",
                0,
                null
            )
        ) + thirdPayWayList
    }

    /**
     * Posts only the prepended method list, not the rest of the ThirdPayWayList response.
     */
    fun requestThirdPayWayList(
        thirdPayWayListLiveData: MutableLiveData<List<ThirdPayWayInfo>>,
    ) {
        // GlobalScope is passed as the host scope, and it is tied to no lifecycle.
        val host = GlobalScope
        val url = "v1/pay/third_party_payment_method/list"
        // Sends the client's current Lanlatia enabled state with the list request.
        val params = mutableMapOf<String, Any>(
            Pair("show_thrid_pay", LanlatiaManager.isEnabled()),
        )
        // A null method list from the server is handled like an empty one, so it also disables
        // support and posts an empty list.
        api.postCommon(
            host,
            url,
            ThirdPayWayList::class.java,
            baseUrlTag = "okhttp",
            params = params,
            onSuccess = { response ->
                thirdPayWayListLiveData.postValue(addPurchaseItemToFirst(response.thirdPartyPaymentMethod?: emptyList()))
            },
            onError = {
                LanlatiaManager.setSupport(false)
                thirdPayWayListLiveData.postValue(emptyList())
            }
        ) { _, _, _ ->
        }
    }

    /**
     * Same flow as requestThirdPayWayList against the sub-method endpoint, but it posts the whole
     * response with its method list replaced by the prepended copy.
     */
    fun requestSubThirdPayWayList(
        thirdPayWayListLiveData: MutableLiveData<ThirdPayWayList>
    ) {
        val host = GlobalScope
        val url = "v1/pay/third_party_sub_payment_method/list"
        val params = mutableMapOf<String, Any>(
            Pair("show_thrid_pay", LanlatiaManager.isEnabled()),
        )
        // On error the posted object is never null: it is built with null for its first three
        // arguments and an empty mutable list.
        api.postCommon(
            host,
            url,
            ThirdPayWayList::class.java,
            baseUrlTag = "okhttp",
            params = params,
            onSuccess = { response ->
                response.thirdPartyPaymentMethod = addPurchaseItemToFirst(response.thirdPartyPaymentMethod?: emptyList()).toMutableList()
                thirdPayWayListLiveData.postValue(response)
            },
            onError = {
                LanlatiaManager.setSupport(false)
                thirdPayWayListLiveData.postValue(ThirdPayWayList(null, null, null, mutableListOf()))
            }
        ) { _, _, _ ->
        }
    }

    /**
     * Uses the same endpoint as requestThirdPayWayList but posts the full response, as
     * requestSubThirdPayWayList does.
     */
    fun requestCoinsThirdPayWayList(
        thirdPayWayListLiveData: MutableLiveData<ThirdPayWayList>
    ) {
        val host = GlobalScope
        val url = "v1/pay/third_party_payment_method/list"
        val params = mutableMapOf<String, Any>(
            Pair("show_thrid_pay", LanlatiaManager.isEnabled()),
        )
        api.postCommon(
            host,
            url,
            ThirdPayWayList::class.java,
            baseUrlTag = "okhttp",
            params = params,
            onSuccess = { response ->
                response.thirdPartyPaymentMethod = addPurchaseItemToFirst(response.thirdPartyPaymentMethod?: emptyList()).toMutableList()
                thirdPayWayListLiveData.postValue(response)
            },
            onError = {
                LanlatiaManager.setSupport(false)
                thirdPayWayListLiveData.postValue(ThirdPayWayList(null, null, null, mutableListOf()))
            }
        ) { _, _, _ ->
        }
    }

    /**
     * Base body for createThirdPayOrder; each overload below starts from this map and adds keys to
     * its nested extra_info map.
     */
    fun createThirdPayOrderParams(
        skuId: String,
        payMethodCode: String,
        fromScene: String,
        backUrl: String? = "",
        successUrl: String? = ""
    ): MutableMap<String, Any> {
        // Example: fromScene PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL gives support_unlock_all true
        // and support_low_price_booking false; any other scene string gives false for both unless
        // it is the low-price booking one.
        val extraInfo = mutableMapOf<String, Any>(
            Pair("pay_method_code", payMethodCode),
            Pair("support_unlock_all", fromScene == "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL"),
            Pair("support_low_price_booking", fromScene == "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING"),
        )
        // customer_info is always sent with empty strings and a fixed US country_code, whatever
        // the caller passes.
        val params = mutableMapOf(
            Pair("pay_platform", "PAY_PLATFORM_ANDROID_APP"),
            Pair("goods_id", skuId),
            Pair("from_scene", fromScene),
            Pair("extra_info", extraInfo),
            Pair("customer_info", mutableMapOf(
                Pair("customer_id", ""),
                Pair("first_name", ""),
                Pair("last_name", ""),
                Pair("phone", ""),
                Pair("email", ""),
                Pair("country_code", "US")
            )
        ))
        // billing_redirect is added only when successUrl is non-empty, and backUrl alone never
        // adds it; a null backUrl is sent as an empty string. Example: backUrl "a" with successUrl
        // "" gives no billing_redirect.
        if (!successUrl.isNullOrEmpty()) {
            params["billing_redirect"] = mutableMapOf<String,Any>(
                Pair("back_url", backUrl?:""),
                Pair("success_url", successUrl),
            )
        }
        return params
    }

    /**
     * Always adds drama_id; adds episode_index only when non-empty and preorder_type only when
     * non-null and non-empty.
     */
    fun createThirdPayOrderParams(
        skuId: String,
        payMethodCode: String,
        fromScene: String,
        dramaId: String,
        epIndex: String,
        backUrl: String? = "",
        successUrl: String? = "",
        preorderType: String? = null
    ): MutableMap<String, Any> {
        val params = createThirdPayOrderParams(skuId, payMethodCode, fromScene, backUrl, successUrl)
        // The cast returns the same map object stored under extra_info, so puts on it change the
        // returned params directly.
        val extraInfo = params["extra_info"] as? MutableMap<String, Any>
        extraInfo?.run {
            put("drama_id", dramaId)
            if (epIndex.isNotEmpty()) {
                this["episode_index"] = epIndex
            }
            if (!preorderType.isNullOrEmpty()) {
                this["preorder_type"] = preorderType
            }
        }
        return params
    }

    fun createThirdPayOrderParams(
        skuId: String,
        payMethodCode: String,
        fromScene: String,
        subscriptionPurchaseContext: Map<String,Any>?,
        backUrl: String? = "",
        successUrl: String? = ""
    ): MutableMap<String, Any> {
        val params = createThirdPayOrderParams(skuId, payMethodCode, fromScene, backUrl, successUrl)
        // A null or empty context leaves extra_info untouched, and the !! below only runs after
        // this check.
        if (subscriptionPurchaseContext.isNullOrEmpty().not()) {
            val extraInfo = params["extra_info"] as? MutableMap<String, Any>
            extraInfo?.run {
                put("subscription_purchase_context", subscriptionPurchaseContext!!)
            }
        }
        return params
    }

    /**
     * Adds bot_id without checking it, so an empty botId is sent as an empty string.
     */
    fun createThirdPayOrderParams(
        skuId: String,
        payMethodCode: String,
        fromScene: String,
        botId: String,
        backUrl: String? = "",
        successUrl: String? = ""
    ): MutableMap<String, Any> {
        val params = createThirdPayOrderParams(skuId, payMethodCode, fromScene, backUrl, successUrl)
        val extraInfo = params["extra_info"] as? MutableMap<String, Any>
        extraInfo?.run {
            put("bot_id", botId)
        }
        return params
    }

    /**
     * Adds ai_chat_character_id to extra_info with no emptiness check.
     */
    fun createAiChatThirdPayOrderParams(
        skuId: String,
        payMethodCode: String,
        fromScene: String,
        aiChatCharacterId: String,
        backUrl: String? = "",
        successUrl: String? = ""
    ): MutableMap<String, Any> {
        val params = createThirdPayOrderParams(skuId, payMethodCode, fromScene, backUrl, successUrl)
        val extraInfo = params["extra_info"] as? MutableMap<String, Any>
        extraInfo?.run {
            put("ai_chat_character_id", aiChatCharacterId)
        }
        return params
    }

    /**
     * Observers of thirdPayOrderInfoLiveData get the parsed order from onSuccess, and null from
     * onError or from any code other than 200 reported to the trailing callback.
     */
    fun createThirdPayOrder(
        thirdParams: MutableMap<String, Any>,
        thirdPayOrderInfoLiveData: MutableLiveData<ThirdPayOrderInfo?>,
        thirdPayWayErrorLiveData: MutableLiveData<ErrorNetWorkInfo?>?
    ) {
        api.postCommon(
            GlobalScope,
            "v1/pay/lanlatia/order/create",
            ThirdPayOrderInfo::class.java,
            baseUrlTag = "okhttp",
            params = thirdParams,
            onSuccess = {
                thirdPayOrderInfoLiveData.postValue(it)
            },
            onError = {
                thirdPayOrderInfoLiveData.postValue(null)
            }
        ) { reason, retCode, msg ->
            when(retCode) {
                // A 200 code changes neither LiveData here.
                200 -> {
                    // success
                }
                400 -> {
                    // a bad-request reason is only shown to the user
                    if (reason == "ERROR_REASON_BAD_REQUEST_ERROR") {
                        // The toast goes through runOnMainThread because the thread this callback
                        // runs on is not fixed here.
                        MainThreadExecutor.runOnMainThread {
                            ToastUtil.show(msg)
                        }
                    } else {
                        // Other 400 reasons go to the error LiveData; when that LiveData is null,
                        // the error is dropped.
                        thirdPayWayErrorLiveData?.postValue(
                            ErrorNetWorkInfo(
                                retCode,
                                msg,
                                reason,
                                ""
                            )
                        )
                    }
                    // Runs for every 400 whichever branch above ran, so order observers see null
                    // in both cases.
                    thirdPayOrderInfoLiveData.postValue(null)
                }
                else -> {

                    // Every code other than 200 and 400 is reported with an empty string as the
                    // fourth field.
                    thirdPayWayErrorLiveData?.postValue(
                        ErrorNetWorkInfo(
                            retCode,
                            msg,
                            reason,
                            ""
                        )
                    )
                    thirdPayOrderInfoLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * orderId is sent under order_no and payMethodCode under payment_method_id.
     */
    fun createConfirmThirdPayOrderParams(
        orderId: String,
        paymentIntentId: String,
        payMethodCode: String
    ): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any> (
            Pair("order_no", orderId),
            Pair("payment_method_id", payMethodCode),
            Pair("payment_intent_id", paymentIntentId)
        )
        return params
    }

    /**
     * Unlike createThirdPayOrder, the trailing callback ignores reason, code and message, so only
     * onSuccess and onError post: the parsed confirmation or null.
     */
    fun confirmThirdPayOrder(
        thirdParams: MutableMap<String, Any>,
        thirdPayOrderInfoLiveData: MutableLiveData<ThirdPayConfirmOrderInfo?>,
    ) {
        api.postCommon(
            GlobalScope,
            "v1/pay/lanlatia/order/confirm_by_client",
            ThirdPayConfirmOrderInfo::class.java,
            baseUrlTag = "okhttp",
            params = thirdParams,
            onSuccess = {
                thirdPayOrderInfoLiveData.postValue(it)
            },
            onError = {
                thirdPayOrderInfoLiveData.postValue(null)
            }
        ) { reason, retCode, msg ->

        }
    }
}
