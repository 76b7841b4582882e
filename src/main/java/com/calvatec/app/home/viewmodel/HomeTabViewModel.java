package com.calvatec.app.home.viewmodel;

import app.data.RemoteDataProxy;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.entity.HomeNewTitles;
import com.valvazo.playhouse.model.usecase.home.HomeNewTitleUseCase;
import com.calvatec.app.util.RequestWrapApi;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * 首页 Tab ViewModel
 */
public class HomeTabViewModel extends BaseViewModel {
    // 领域用例：首页标题列表
    public final HomeNewTitleUseCase titleUseCase = new HomeNewTitleUseCase(RemoteDataProxy.getInstance());
    // 标题列表 LiveData
    public final MutableLiveData<HomeNewTitles> titlesLiveData = new MutableLiveData<>();
    // 错误信息 LiveData
    public final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
    // 未使用的结果 LiveData
    public final MutableLiveData resultLiveData = new MutableLiveData<>();
    // 当前重试次数
    public int retryCount = 0;
    // 网络请求封装
    public final RequestWrapApi requestApi = new RequestWrapApi();

    /**
     * 暴露错误 LiveData
     */
    public MutableLiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * 暴露标题列表 LiveData
     */
    public MutableLiveData<HomeNewTitles> getTitlesLiveData() {
        return titlesLiveData;
    }

    /**
     * 加载 HomeNew 标题列表
     */
    public void loadTitles() {
        titleUseCase.execute(new DisposableObserver<HomeNewTitles>() {
            @Override
            public void onNext(HomeNewTitles homeNewTitles) {
                retryCount = 0;
                titlesLiveData.postValue(homeNewTitles);
            }

            @Override
            public void onError(Throwable e) {
                // Up to 5 retries give at most 6 attempts. retryCount is reset on success and once
                // the retries are used up, so later calls to loadTitles get their own retries.
                if(retryCount < 5) {
                    retryCount++;
                    // Each retry passes a new observer to execute.
                    loadTitles(); // 如果遇到错误，重试
                    return;
                }
                // 超过重试阈值，回传错误
                retryCount = 0;
                errorLiveData.postValue(e);
            }

            @Override
            public void onComplete() {
                // no-op
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        titleUseCase.clear();
    }
}
