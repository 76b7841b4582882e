/*
 * Deletes the current account through AccountDeleteObserUseCase and reports the result as a
 * Boolean on resultLiveData. Failures also go to the inherited error LiveData. The use case is
 * cleared when the ViewModel is destroyed.
 */
package com.calvatec.app.profile.viewmodel;

import app.data.RemoteDataProxy;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.usecase.login.AccountDeleteObserUseCase;

import io.reactivex.rxjava3.observers.DisposableCompletableObserver;

public class DeleteAccountViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> resultLiveData;
    public final AccountDeleteObserUseCase deleteAccountUseCase;

    public DeleteAccountViewModel() {
        this.resultLiveData = new MutableLiveData<>();
        this.deleteAccountUseCase = new AccountDeleteObserUseCase(RemoteDataProxy.getInstance());
    }

    /**
     * 删除账号
     */
    public void deleteAccount() {
        // The observer uses setValue, not postValue, so these callbacks are expected to arrive on
        // the main thread.
        this.deleteAccountUseCase.execute(new DisposableCompletableObserver() {

            @Override
            public void onComplete() {
                resultLiveData.setValue(true);
            }

            @Override
            public void onError(Throwable throwable) {
                // false is set before the throwable, so observers of resultLiveData learn of the
                // failure even if they ignore errorInfoMutableLiveData.
                resultLiveData.setValue(false);
                errorInfoMutableLiveData.setValue(throwable);
            }
        });
    }

    public MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.deleteAccountUseCase.clear();
    }
}
