/*
 * Backs the VIP screen by loading the goods list and the payment-method list through a generic
 * POST helper, loading renewal history page by page through a use case, creating recharge orders
 * and submitting payment results. Each outcome is posted to its own LiveData for the view to
 * observe, and failures go to the base class's error LiveData. The constructor builds every use
 * case over the shared RemoteDataProxy and registers the model for user-data pushes. onCleared
 * clears the renewal, order-creation and result-submission use cases and unregisters, pairing with
 * the registration done at construction.
 */
package com.calvatec.app.vip.viewmodel;

import app.data.RemoteDataProxy;
import app.data.UserSession;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.base.base.BasePaginateViewModel;
import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.pay.GoodItemBean;
import com.valvazo.playhouse.model.entity.pay.GoodsListData;
import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4;
import com.valvazo.playhouse.model.entity.vip.VipHistoryBean;
import com.valvazo.playhouse.model.proxy.IDataChangedListener;
import com.valvazo.playhouse.model.usecase.pay.CreateRechargeOrderCase;
import com.valvazo.playhouse.model.usecase.pay.RenewalLogUseCase;
import com.valvazo.playhouse.model.usecase.pay.SubmitRechargeResultCase;
import com.valvazo.playhouse.model.usecase.pay.VipDetailUseCase;
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase;
import com.calvatec.app.util.RequestWrapApi;

import kotlinx.coroutines.GlobalScope;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import pay.LanlatiaManager;
import storage.PreferenceStore;

public class VipViewModel extends BasePaginateViewModel<VipHistoryBean> implements IDataChangedListener {

    /**
     * Receives each UserBean pushed through onUserDataChanged while the model is registered with
     * RemoteDataProxy.
     */
    public final MutableLiveData userDataLiveData = new MutableLiveData();

    /**
     * Holds the order returned by createRechargeOrder.
     */
    public final MutableLiveData<GoodItemBean> goodsOrderLiveData = new MutableLiveData<>();

    /**
     * Holds the item returned once submitRechargeResult succeeds; it is posted before the local
     * payment counters are updated.
     */
    public final MutableLiveData<GoodItemBean> payResultLiveData = new MutableLiveData<>();

    public final MutableLiveData vipHistoryLiveData = new MutableLiveData();


    public final MutableLiveData renewalLiveData = new MutableLiveData();
    public RenewalLogUseCase renewalLogUseCase;

    public GetProfileObserUseCase profileObserveUseCase;

    public VipDetailUseCase vipDetailUseCase;

    public CreateRechargeOrderCase createRechargeOrderUseCase;

    public SubmitRechargeResultCase submitRechargeResultUseCase;

    // 商品列表
    public final MutableLiveData<GoodsListData> goodsListLiveData = new MutableLiveData<>();
    // 支付方式列表
    public final MutableLiveData<PaymentMethodListV4> paymentMethodLiveData = new MutableLiveData<>();
    public MutableLiveData pagedListLiveData = new MutableLiveData();

    /**
     * Runs the goods-list and payment-method requests in GlobalScope rather than a lifecycle
     * scope, so onCleared does not cancel them.
     */
    public RequestWrapApi requestApi = new RequestWrapApi();

    /**
     * subscribeUserData runs last, after every use case exists, so a user-data push can only
     * arrive once the model is fully built.
     */
    public VipViewModel() {
        renewalLogUseCase = new RenewalLogUseCase(RemoteDataProxy.getInstance());
        profileObserveUseCase = new GetProfileObserUseCase(RemoteDataProxy.getInstance());
        vipDetailUseCase = new VipDetailUseCase(RemoteDataProxy.getInstance());
        createRechargeOrderUseCase = new CreateRechargeOrderCase(RemoteDataProxy.getInstance());
        submitRechargeResultUseCase = new SubmitRechargeResultCase(RemoteDataProxy.getInstance());
        subscribeUserData();
    }

    public MutableLiveData<GoodItemBean> getGoodsOrderLiveData() {
        return goodsOrderLiveData;
    }

    public MutableLiveData<GoodsListData> getGoodsListLiveData() {
        return goodsListLiveData;
    }

    public MutableLiveData<PaymentMethodListV4> getPaymentMethodLiveData() {
        return paymentMethodLiveData;
    }

    public MutableLiveData<GoodItemBean> getPayResultLiveData() {
        return payResultLiveData;
    }

    /**
     * The third-party flag is read from LanlatiaManager at call time, so calling again after that
     * state changes requests a list that matches it. On success onGoodsListLoaded posts the data;
     * on failure the original error is replaced by a generic "Fail" throwable.
     */
    public void loadGoodsList() {
        Map<String, Object> param = new HashMap<>();
        param.put("show_privilege", true);
        param.put("show_bottom_text", true);
        param.put("show_thrid_pay", LanlatiaManager.INSTANCE.isEnabled());  // 根据 LanlatiaManager 的状态设置是否使用第三方支付

        requestApi.postCommon(
                GlobalScope.INSTANCE,
                "v1/pay/goods/list_v4",
                GoodsListData.class,
                false,
                "okhttp",
                param,
                this::onGoodsListLoaded,
                error -> {
                    // Returning null satisfies the Kotlin Unit return type that the error callback
                    // expects.
                    getErrorInfoMutableLiveData().postValue(new Throwable("Fail"));
                    return null;
                }
        );
    }

    /**
     * The cursor and PAGE_SIZE must be set before execute, because the use case reads them when it
     * runs. Each emitted VipHistoryBean is repackaged as a BasePagedResult holding its history
     * list and list response, and handed to the base class's paging logic.
     */
    public void loadVipHistory(String nextPage) {
        renewalLogUseCase.setPageDada(nextPage, PAGE_SIZE);
        renewalLogUseCase.execute(new DisposableObserver<VipHistoryBean>() {
            @Override
            public void onNext(VipHistoryBean o) {


                final BasePagedResult<VipHistoryBean> result = new BasePagedResult<>();
                result.setList(o.getVipHistory());
                result.setListResponse(o.getListResponse());
                postPagedResult(result, CURSOR); //所以,目前监听的 cursor 都是放在CURSOR中

            }

            @Override
            public void onError(Throwable e) {
                errorInfoMutableLiveData.setValue(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * The three order IDs are stored on the use case in this order before execute. On success the
     * result is posted first, and then two preference counters are updated: a payment count and a
     * running amount.
     */
    public void submitRechargeResult(String bytePayOrderId, String googleOrderId, String receipt) {
        submitRechargeResultUseCase.setDada(bytePayOrderId, googleOrderId, receipt);
        submitRechargeResultUseCase.execute(new DisposableObserver<GoodItemBean>() {
            @Override
            public void onNext(GoodItemBean goodItemBean) {
                UserSession.getInstance().getCurrentUser();
                getPayResultLiveData().postValue(goodItemBean);
                // The result is already posted, so a failure in this block only skips the counter
                // updates. That includes a null item, which throws when its price is read.
                try {
                    // byte 支付成功的 次数累计
                    int byte_pay_times = PreferenceStore.getInt("byte_plus_pay_times");
                    PreferenceStore.putInt("byte_plus_pay_times", byte_pay_times + 1);
                    float byte_plus_amount = PreferenceStore.getFloat("byte_plus_amount");
                    // Price is divided by 1000 before it is added: with price 6990 and a stored
                    // 1.5, the new amount is 1.5 + 6.99 = 8.49.
                    float plus_amoun = (float) (byte_plus_amount + goodItemBean.price / 1000.0);
                    PreferenceStore.putFloat("byte_plus_amount", plus_amoun);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                getErrorInfoMutableLiveData().postValue(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The scene value is fixed, so every order created here carries the same scene tag no matter
     * which SKU is passed.
     */
    public void createRechargeOrder(String skuId) {
        createRechargeOrderUseCase.setSkuId(skuId);
        createRechargeOrderUseCase.setFromScene("PAY_ORDER_FROM_SCENE_VIP_PRIVILEGE");
        createRechargeOrderUseCase.execute(new DisposableObserver<GoodItemBean>() {
            @Override
            public void onNext(GoodItemBean goodItemBean) {
                goodsOrderLiveData.postValue(goodItemBean);
            }

            @Override
            public void onError(Throwable e) {
                getErrorInfoMutableLiveData().postValue(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * On failure, null is posted to paymentMethodLiveData before the error, so observers see the
     * list cleared and can react before the generic "Fail" error arrives.
     */
    public void loadPaymentMethods() {
        Map<String, Object> param = new HashMap<>();
        param.put("show_thrid_pay", LanlatiaManager.INSTANCE.isEnabled());  // 根据 LanlatiaManager 的状态设置是否显示第三方支付

        requestApi.postCommon(
                GlobalScope.INSTANCE,
                "v1/pay/payment_method/list_v4",
                PaymentMethodListV4.class,
                false,
                "okhttp",
                param,
                this::onPaymentMethodsLoaded,
                error -> {
                    paymentMethodLiveData.postValue(null);
                    getErrorInfoMutableLiveData().postValue(new Throwable("Fail"));
                    return null;
                }
        );
    }

    /**
     * Uses postValue, which may be called from any thread, and returns null to satisfy the Kotlin
     * Unit result that postCommon's callback requires.
     */
    public final Unit onPaymentMethodsLoaded(PaymentMethodListV4 paymentMethodListV4) {
        paymentMethodLiveData.postValue(paymentMethodListV4);
        return null;
    }

    public final Unit onGoodsListLoaded(GoodsListData goodsListData) {
        goodsListLiveData.postValue(goodsListData);
        return null;
    }

    /**
     * super.onCleared runs first, then three use cases are cleared and the listener is removed
     * from RemoteDataProxy, so no further user-data pushes reach this model.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        renewalLogUseCase.clear();
        createRechargeOrderUseCase.clear();
        submitRechargeResultUseCase.clear();
        unsubscribeUserData();
    }

    public final void subscribeUserData() {
        RemoteDataProxy.getInstance().subscribeData(this);
    }

    public final void unsubscribeUserData() {
        RemoteDataProxy.getInstance().unsubscribeData(this);
    }


    /**
     * setValue must run on the main thread, so RemoteDataProxy is expected to deliver this
     * callback there.
     */
    @Override
    public void onUserDataChanged(UserBean data) {
        userDataLiveData.setValue(data);
    }

    @Override
    public void requestPage(int page) {
    }

}
