package com.calvatec.app.profile.viewmodel;

import app.data.RemoteDataProxy;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.entity.UnreadSummaryData;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.pay.GoodsListData;
import com.valvazo.playhouse.model.proxy.IDataChangedListener;
import com.valvazo.playhouse.model.usecase.inbox.NotificationUnReadUseCase;
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase;
import com.calvatec.app.util.RequestWrapApi;

import kotlinx.coroutines.GlobalScope;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pay.LanlatiaManager;

/**
 * 我的界面
 */
public class ProfileViewModel extends BaseViewModel implements IDataChangedListener {
    public final MutableLiveData<UserBean> profileLiveData;
    public final MutableLiveData<GoodsListData> goodsLiveData;
    public final MutableLiveData unreadSummaryLiveData;
    public final MutableLiveData<String> unreadErrorLiveData;
    public MutableLiveData<Boolean> dataLiveData = new MutableLiveData<>();

    public final GetProfileObserUseCase profileUseCase;
    public final NotificationUnReadUseCase unreadUseCase;

    public RequestWrapApi requestApi = new RequestWrapApi();

    public ProfileViewModel() {
        this.profileLiveData = new MutableLiveData<>();
        this.goodsLiveData = new MutableLiveData<>();
        this.unreadSummaryLiveData = new MutableLiveData<>();
        this.unreadErrorLiveData = new MutableLiveData<>();
        this.profileUseCase = new GetProfileObserUseCase(RemoteDataProxy.getInstance());
        this.unreadUseCase = new NotificationUnReadUseCase(RemoteDataProxy.getInstance());
        // Registers for user data changes straight away; onCleared unregisters, or the proxy would
        // keep this ViewModel alive.
        subscribeUserData();
    }

    private void subscribeUserData() {
        RemoteDataProxy.getInstance().subscribeData(this);
    }

    private void unsubscribeUserData() {
        RemoteDataProxy.getInstance().unsubscribeData(this);
    }

    /**
     * Load user profile data.
     * <p>
     * 加载用户信息
     */
    public void loadProfile() {
        this.profileUseCase.execute(new DisposableObserver<UserBean>() {

            @Override
            public void onNext(UserBean bean) {
                // setValue here and in onUserDataChanged needs callbacks on the main thread.
                profileLiveData.setValue(bean);
            }

            @Override
            public void onError(Throwable throwable) {

                errorInfoMutableLiveData.setValue(throwable);

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 加载未读摘要
     */
    public void loadUnreadSummary() {
        unreadUseCase.execute(new DisposableObserver<UnreadSummaryData>() {
            @Override
            public void onNext(UnreadSummaryData unreadSummaryData) {
                unreadSummaryLiveData.postValue(unreadSummaryData.getUnreadSummary());
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the error message is passed on, which may be null.
                unreadErrorLiveData.postValue(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public MutableLiveData<UserBean> getProfileLiveData() {
        return profileLiveData;
    }

    /**
     * 请求商品列表
     */
    public void loadGoods() {
        Map<String, Object> data = new HashMap<>();
        // Asks the server to include third-party pay goods only when Lanlatia is enabled.
        data.put("show_thrid_pay", LanlatiaManager.INSTANCE.isEnabled());
        // 获取商品列表
        requestApi.postCommon(GlobalScope.INSTANCE, "v1/pay/goods/list_v3", GoodsListData.class, false, 
                "okhttp", data, (Function1<GoodsListData, Unit>) this::onGoodsLoaded, it -> {
            // 忽略错误
            return null;
        });
    }

    public MutableLiveData<GoodsListData> getGoodsLiveData() {
        return goodsLiveData;
    }

    /**
     * 获取商品数据
     * @param bgoodsListData
     * @return
     */
    public final Unit onGoodsLoaded(GoodsListData bgoodsListData) {
        goodsLiveData.postValue(bgoodsListData);
        // Returns null in place of Unit; the caller ignores the result.
        return null;
    }


    @Override
    public void onCleared() {
        super.onCleared();
        this.profileUseCase.clear();
        this.unreadUseCase.clear();
        // Unregistered after clearing the use case so no further user updates reach a cleared
        // ViewModel.
        unsubscribeUserData();
    }

    @Override
    public void onUserDataChanged(UserBean userBean) {
        profileLiveData.setValue(userBean);
    }
}
