/*
 * Holds the wallet screen's state as LiveData: the user profile, the goods list, payment methods,
 * created or submitted orders, and errors. Goods lists and payment methods are fetched through
 * RequestWrapApi.postCommon, while order creation, subscription upgrades and recharge submission
 * run Rx use cases built on the RemoteDataProxy singleton. One CreateRechargeOrderCase instance is
 * shared by the three order methods, and each of them configures it with setters before calling
 * execute. The view model registers itself as a data listener on construction, and onCleared
 * undoes that and clears every use case.
 */
package com.calvatec.app.profile.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.playhouse.data.http.reponse.CommonResult
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.valvazo.playhouse.model.entity.pay.RechargeOrderBean
import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4
import com.valvazo.playhouse.model.proxy.IDataChangedListener
import com.valvazo.playhouse.model.usecase.pay.CreateRechargeOrderCase
import com.valvazo.playhouse.model.usecase.pay.SubmitRechargeResultCase
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase
import com.calvatec.app.util.RequestWrapApi
import app.data.RemoteDataProxy
import kotlinx.coroutines.GlobalScope
import io.reactivex.rxjava3.observers.DisposableObserver
import pay.LanlatiaManager
import storage.PreferenceStore

class WalletViewModel : BaseViewModel(), IDataChangedListener {
    /**
     * Written by both fetchUserProfile and the onUserDataChanged callback, so observers see
     * whichever update arrived last; the setter is private to this class.
     */
    var userData: MutableLiveData<UserBean> = MutableLiveData()
        private set
    /**
     * Both fetchGoodsListV4 and fetchGoodsListV3 post here, so observers cannot tell which
     * endpoint produced a value.
     */
    val goodsListData: MutableLiveData<GoodsListData> = MutableLiveData()
    /**
     * Receives null when the request fails, so observers must handle a null value as the failure
     * signal.
     */
    val paymentMethodsData: MutableLiveData<PaymentMethodListV4> = MutableLiveData()

    private val createRechargeOrderCase = CreateRechargeOrderCase(RemoteDataProxy.getInstance())
    private val submitRechargeResultCase = SubmitRechargeResultCase(RemoteDataProxy.getInstance())
    private val profileObserveCase = GetProfileObserUseCase(RemoteDataProxy.getInstance())
    /**
     * Lazily created LiveData instances, built on first access; rechargeLiveData gets newly
     * created orders and orderLiveData gets submitted ones.
     */
    val rechargeLiveData by lazy { MutableLiveData<GoodItemBean>() }
    val orderLiveData by lazy { MutableLiveData<GoodItemBean>() }
    /**
     * Only submitRecharge posts here; the other failures go to the inherited
     * errorInfoMutableLiveData.
     */
    val errorLiveData by lazy { MutableLiveData<CommonResult>() }
    private val requestWrapApi = RequestWrapApi()

    init {
        // The subscription made here is undone in onCleared through unsubscribeUserData.
        subscribeUserData()
    }

    private fun subscribeUserData() {
        RemoteDataProxy.getInstance().subscribeData(this)
    }

    private fun unsubscribeUserData() {
        RemoteDataProxy.getInstance().unsubscribeData(this)
    }

    fun fetchGoodsListV4(dramaId: String?, unlockScene: String?) {
        // Parameters for the request
        val parameters = HashMap<String, Any>()
        // The show_thrid_pay key is sent exactly as spelled, and its value comes from
        // LanlatiaManager.isEnabled().
        parameters["show_thrid_pay"] = LanlatiaManager.isEnabled()
        // Only the v4 request sends this flag.
        parameters["show_bottom_text"] = false
        // isNullOrEmpty smart-casts dramaId to a non-null String, so no !! is needed here, unlike
        // in fetchGoodsListV3.
        if (!dramaId.isNullOrEmpty()) {
            parameters["drama_id"] = dramaId
        }
        if (!unlockScene.isNullOrEmpty()) {
            parameters["unlock_scene"] = unlockScene
        }

        // Perform the network request
        requestWrapApi.postCommon(
            GlobalScope,
            "v1/pay/goods/list_v4",
            GoodsListData::class.java,
            false,
            "okhttp",
            parameters,
            { result ->
                goodsListData.postValue(result)
            },
            {
            }
        )
    }

    fun fetchPaymentMethods() {
        // Parameters for the request
        val parameters = HashMap<String, Any>()
        parameters["show_thrid_pay"] = LanlatiaManager.isEnabled()

        // Perform the network request
        requestWrapApi.postCommon(
            GlobalScope,
            "v1/pay/payment_method/list_v4",
            PaymentMethodListV4::class.java,
            false,
            "okhttp",
            parameters,
            { result ->
                paymentMethodsData.postValue(result)
            },
            {
                // Posting null tells observers the request failed, whereas fetchGoodsListV4 posts
                // nothing on failure.
                paymentMethodsData.postValue(null)
            }
        )
    }

    fun fetchUserProfile() {
        profileObserveCase.execute(object : DisposableObserver<UserBean>() {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                // Sets value directly instead of posting it, so this assignment takes effect
                // synchronously on the thread that delivers the error.
                errorInfoMutableLiveData.value = e
            }

            override fun onNext(value: UserBean) {
                userData.value = value
            }

        })
    }

    fun submitRecharge(
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        oldPurchaseToken: String? = null
    ) {
        // oldPurchaseToken defaults to null, so a plain purchase passes no previous token.
        submitRechargeResultCase.setDada(productId, purchaseToken, orderId, oldPurchaseToken)
        submitRechargeResultCase.execute(object : DisposableObserver<GoodItemBean>() {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                // Failures are reported twice: as a CommonResult with the fixed code -9 and the
                // exception message, and as the raw throwable.
                errorLiveData.postValue(CommonResult(-9, e.message))
                errorInfoMutableLiveData.postValue(e)
            }

            override fun onNext(rechargeOrderBean: GoodItemBean) {
                // The order is posted before the preference bookkeeping, so observers still
                // receive it if the counters below throw.
                orderLiveData.postValue(rechargeOrderBean)
                try {
                    // Counts successful submissions under the key byte_plus_pay_times.
                    val byteCount = PreferenceStore.getInt("byte_plus_pay_times") + 1
                    PreferenceStore.putInt("byte_plus_pay_times", byteCount)

                    // The stored total grows by price / 1000 on every successful submission.
                    val byteAmount = PreferenceStore.getFloat("byte_plus_amount")
                    PreferenceStore.putFloat(
                        "byte_plus_amount",
                        (byteAmount + rechargeOrderBean.price / 1000).toFloat()
                    )

                } catch (ex: Exception) {
                    // Any exception from the preference updates is printed and swallowed and does
                    // not reach the error LiveData.
                    ex.printStackTrace()
                }
            }

        })
    }

    fun createRechargeOrder(rechargeConfigId: String?, fromScene: String?) {
        // Only the SKU and the scene are set here before execute runs.
        createRechargeOrderCase.setSkuId(rechargeConfigId)
        createRechargeOrderCase.setFromScene(fromScene)
        createRechargeOrderCase.execute(object : DisposableObserver<GoodItemBean>() {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                errorInfoMutableLiveData.postValue(e)
            }

            override fun onNext(value: GoodItemBean) {
                val bean = value
                // The order is marked RECHARGING before it is posted, so observers receive it
                // already in that state.
                bean?.status = RechargeOrderBean.RechargeStatusEnum.RECHARGING
                rechargeLiveData.postValue(bean)
            }
        })
    }

    /**
     * 按剧下单
     */
    fun createRechargeOrderForDrama(
        rechargeConfigId: String?,
        dramaId: String?,
        epIndex: Int,
        fromScene: String?,
        preorderType: String? = null,
        pushSource: String? = null,
        dpChannel: String? = null
    ) {
        createRechargeOrderCase.setSkuId(rechargeConfigId)
        createRechargeOrderCase.setFromScene(fromScene)
        // Along with the SKU and scene, the drama id, episode index, push source and deep-link
        // channel are attached to the order request.
        createRechargeOrderCase.setExtraInfo(dramaId, epIndex, pushSource, dpChannel)
        createRechargeOrderCase.setExtraInfoPreorderType(preorderType)
        createRechargeOrderCase.execute(object : DisposableObserver<GoodItemBean>() {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                errorInfoMutableLiveData.postValue(e)
            }

            override fun onNext(value: GoodItemBean) {
                value?.status = RechargeOrderBean.RechargeStatusEnum.RECHARGING
                rechargeLiveData.postValue(value)
            }
        })
    }

    /**
     * Clears all three use cases and removes the listener registration made in init.
     */
    override fun onCleared() {
        super.onCleared()
        profileObserveCase.clear()
        createRechargeOrderCase.clear()
        submitRechargeResultCase.clear()
        unsubscribeUserData()
    }

    override fun onUserDataChanged(data: UserBean?) {
        Log.v("onUserDataChanged", GsonUtils.toJson(data))
        // Uses value rather than postValue, and LiveData requires value to be set on the main
        // thread.
        userData.value = data
    }

    /**
     * 发起升级订阅。
     *
     * @param targetGoodsId 目标订阅 SKU
     * @param currentGoodsId 当前已订阅的 SKU
     * @param targetBenefitTypeId 目标 benefit
     * @param upgradeOfferConfigId 升级优惠配置
     * @param oldGooglePurchaseToken 原 Google Play 订阅订单 token
     * @param fromScene 来源场景
     */
    fun upgradeSubscription(
        targetGoodsId: String?,
        currentGoodsId: String?,
        targetBenefitTypeId: String?,
        upgradeOfferConfigId: String?,
        oldGooglePurchaseToken: String?,
        fromScene: String?
    ) {
        createRechargeOrderCase.setSkuId(targetGoodsId)
        createRechargeOrderCase.setFromScene(fromScene)
        // Marks the order as an upgrade with a fixed type string; targetGoodsId is passed both as
        // the SKU above and as the target here.
        createRechargeOrderCase.setSubscriptionPurchaseContext(
            "SUBSCRIPTION_PURCHASE_TYPE_UPGRADE",
            currentGoodsId,
            targetGoodsId,
            targetBenefitTypeId,
            upgradeOfferConfigId,
            oldGooglePurchaseToken,
        )
        createRechargeOrderCase.execute(object : DisposableObserver<GoodItemBean>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                errorInfoMutableLiveData.postValue(e)
            }

            override fun onNext(value: GoodItemBean) {
                // Handled the same way as the other order paths: marked RECHARGING and posted to
                // rechargeLiveData.
                value?.status = RechargeOrderBean.RechargeStatusEnum.RECHARGING
                rechargeLiveData.postValue(value)
            }
        })
    }

    fun fetchGoodsListV3(dramaId: String?, unlockScene: String?) {
        // Parameters for the request
        val parameters = HashMap<String, Any>()
        parameters["show_thrid_pay"] = LanlatiaManager.isEnabled()
        if (!TextUtils.isEmpty(dramaId)) {
            // TextUtils.isEmpty does not smart-cast dramaId, so !! is needed even though the check
            // above rules out null.
            parameters["drama_id"] = dramaId!!
        }
        if (!TextUtils.isEmpty(unlockScene)) {
            parameters["unlock_scene"] = unlockScene!!
        }

        // Perform the network request
        requestWrapApi.postCommon(
            GlobalScope, "v1/pay/goods/list_v3", GoodsListData::class.java,
            false, "okhttp", parameters, { result ->
                goodsListData.postValue(result)
            }, {
            }
        )
    }
}
