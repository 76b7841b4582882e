/*
 * Holds the LiveData for an app-update check result and the check-update use case built on the
 * shared RemoteDataProxy instance. onCleared clears the use case along with the ViewModel.
 */
package com.calvatec.app.profile.viewmodel;

import app.data.RemoteDataProxy;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.entity.CheckUpdateBean;
import com.valvazo.playhouse.model.usecase.profile.CheckUpdateObserUseCase;

public class AboutViewModel extends BaseViewModel {

    public final MutableLiveData<CheckUpdateBean> updateResult;
    public final CheckUpdateObserUseCase checkUpdateUseCase;


    public AboutViewModel() {
        this.updateResult = new MutableLiveData<>();
        this.checkUpdateUseCase = new CheckUpdateObserUseCase(RemoteDataProxy.getInstance());

    }

    public MutableLiveData<CheckUpdateBean> getUpdateResult() {
        return updateResult;
    }


    @Override
    public void onCleared() {
        super.onCleared();
        // Runs after the base cleanup, so the use case is cleared when the ViewModel is destroyed.
        this.checkUpdateUseCase.clear();
    }
}
