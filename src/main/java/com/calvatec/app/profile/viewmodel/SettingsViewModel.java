/*
 * Signs the user out by clearing the stored token and user id, then running a bootstrap request,
 * and reports the outcome through two LiveData fields. logout() first copies the credentials into
 * pendingToken and pendingUserId. A successful bootstrap discards those copies, while a final
 * failure or onCleared() writes them back through restoreCredentials(). Failed bootstrap calls are
 * retried on the main thread, RETRY_DELAY milliseconds apart. Profile loading is a separate path
 * that only feeds userLiveData.
 */
package com.calvatec.app.profile.viewmodel;

import app.data.RemoteDataProxy;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.MainThreadExecutor;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.usecase.login.BootstrapObserUseCase;
import com.valvazo.playhouse.model.usecase.login.SignOutCompUseCase;
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase;

import io.reactivex.rxjava3.observers.DisposableObserver;

import analytics.EventTracker2;

public class SettingsViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> logoutResult = new MutableLiveData<>();
    private final MutableLiveData<UserBean> userLiveData = new MutableLiveData<>();
    private final SignOutCompUseCase signOutUseCase;
    private final GetProfileObserUseCase profileUseCase;
    private final BootstrapObserUseCase bootstrapUseCase;

    /**
     * Counts retries of the current logout attempt; logout() resets it so each new call gets the
     * full set of retries.
     */
    private int retryCount = 0;
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY = 500;
    /**
     * Kept so logout() and onCleared() can cancel a retry that is still waiting to run.
     */
    private Runnable retryRunnable;

    private String pendingToken;
    private String pendingUserId;

    public SettingsViewModel() {
        signOutUseCase = new SignOutCompUseCase(RemoteDataProxy.getInstance());
        profileUseCase = new GetProfileObserUseCase(RemoteDataProxy.getInstance());
        bootstrapUseCase = new BootstrapObserUseCase(RemoteDataProxy.getInstance(), "LOGOUT");
    }

    /**
     * On error null is posted, so observers of userLiveData get null both for a failed load and
     * for a failed logout.
     */
    public void loadUserProfile() {
        profileUseCase.execute(new DisposableObserver<UserBean>() {
            @Override
            public void onNext(UserBean value) {
                userLiveData.postValue(value);
            }

            @Override
            public void onError(Throwable e) {
                userLiveData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public MutableLiveData<Boolean> getLogoutResult() {
        return logoutResult;
    }

    public MutableLiveData<UserBean> getUserLiveData() {
        return userLiveData;
    }

    public void logout() {
        retryCount = 0;
        // Cancels a retry left from an earlier logout() so two retry chains don't run side by
        // side.
        if (retryRunnable != null) MainThreadExecutor.removeRunnable(retryRunnable);

        // Save values before clearing
        String token = LocalDataSource.getInstance().getToken();
        // Only non-empty values replace the saved copy, so calling logout() again while the store
        // is already empty keeps the earlier copies.
        if (!TextUtils.isEmpty(token)) pendingToken = token;
        String userId = LocalDataSource.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) pendingUserId = userId;

        // Cleared before the request starts; restoreCredentials() puts them back if every attempt
        // fails.
        LocalDataSource.getInstance().clearToken();
        LocalDataSource.getInstance().clearUserId();

        // Pass the retrieved AF ID to the Bootstrap use case
        String afId = EventTracker2.getInstance().getAfId(AppUtils.getAppContext());
        // Set once per logout() and reused by every retry, since executeLogout() does not set it
        // again.
        bootstrapUseCase.setAfId(afId);

        executeLogout();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        signOutUseCase.clear();
        if (retryRunnable != null) MainThreadExecutor.removeRunnable(retryRunnable);
        bootstrapUseCase.clear();
        // If the view model is cleared while a logout is still pending, the saved credentials are
        // written back; after a success the pending fields are already null, so nothing is
        // restored.
        restoreCredentials();
    }

    private void restoreCredentials() {
        // Restore if empty (e.g., if we cleared them in logout() and then failed)
        if (TextUtils.isEmpty(LocalDataSource.getInstance().getToken()) && !TextUtils.isEmpty(pendingToken)) {
            LocalDataSource.getInstance().setToken(pendingToken);
        }
        if (TextUtils.isEmpty(LocalDataSource.getInstance().getUserId()) && !TextUtils.isEmpty(pendingUserId)) {
            LocalDataSource.getInstance().setUserId(pendingUserId);
        }
        // Dropping the copies makes later calls do nothing until logout() saves new ones.
        pendingToken = null;
        pendingUserId = null;
    }

    private void executeLogout() {
        bootstrapUseCase.execute(new DisposableObserver<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                // Dropping the copies here keeps a later onCleared() from restoring the
                // credentials that were just signed out.
                pendingToken = null;
                pendingUserId = null;
                userLiveData.postValue(userBean);
                logoutResult.postValue(true);
            }

            @Override
            public void onError(Throwable e) {
                // With MAX_RETRIES = 3, errors seen at retryCount 0, 1 and 2 each schedule another
                // attempt, so the bootstrap runs at most four times before the else branch gives
                // up.
                if (retryCount < MAX_RETRIES) {
                    // 1. Increment the counter
                    retryCount++;

                    // 2. Initialize the Runnable right here
                    retryRunnable = () -> {
                        SettingsViewModel.this.executeLogout();
                    };

                    // 3. Schedule the execution
                    MainThreadExecutor.runOnMainThreadDelayed(retryRunnable, RETRY_DELAY);
                } else {
                    // Max retries reached. Restore tokens and exit.
                    restoreCredentials();
                    // Posted after the credentials are restored, so observers learn of the failure
                    // with the old login already back in place.
                    userLiveData.postValue(null);
                    logoutResult.postValue(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
