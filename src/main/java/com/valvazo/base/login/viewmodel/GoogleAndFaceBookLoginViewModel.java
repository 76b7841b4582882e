/*
 * Runs third-party sign-in in two calls: checkLogin asks the server about a token and publishes
 * the answer, and login exchanges a type and token for a user. Each call sets its arguments on a
 * use case, executes it, and turns the observer callbacks into LiveData posts that are read
 * through the getters. Login HTTP errors with a JSON body become ErrorInfo values on loginError;
 * other failures go to the inherited errorInfoMutableLiveData.
 */
package com.valvazo.base.login.viewmodel;

import app.data.RemoteDataProxy;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.common.error.ErrorInfo;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.model.entity.CheckThirdBindOtherInfo;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.usecase.login.AccountLoginCheckObserUseCase;
import com.valvazo.playhouse.model.usecase.login.AccountLoginObserUseCase;

import io.reactivex.rxjava3.observers.DisposableObserver;

import org.json.JSONObject;

import retrofit2.HttpException;

public class GoogleAndFaceBookLoginViewModel extends BaseViewModel {
    public final static String TAG = "GoogleAndFaceBookLoginViewModel";
    /**
     * Gets the server answer, or a CheckThirdBindOtherInfo built with false when the check fails.
     */
    public final MutableLiveData<CheckThirdBindOtherInfo> checkLoginResult = new MutableLiveData<>();
    public final MutableLiveData<UserBean> loginSuccess = new MutableLiveData<>();
    /**
     * Both use cases live as long as the ViewModel, so each call's setters overwrite the previous
     * call's type and token before execute runs.
     */
    public final AccountLoginObserUseCase loginUseCase = new AccountLoginObserUseCase( RemoteDataProxy.getInstance() );
    public final MutableLiveData<ErrorInfo> loginError = new MutableLiveData<>();
    public final AccountLoginCheckObserUseCase checkLoginUseCase = new AccountLoginCheckObserUseCase( RemoteDataProxy.getInstance() );

    public void checkLogin(String loginType, String verifyToken) {
        checkLoginUseCase.setLoginType( loginType );
        checkLoginUseCase.setVerifyToken( verifyToken );
        checkLoginUseCase.execute( new DisposableObserver<CheckThirdBindOtherInfo>() {
            @Override
            public void onNext(CheckThirdBindOtherInfo checkThirdBindOtherInfo) {
                LogUtils.d( TAG, "checkLogin success checkThirdBindOtherInfo:" + checkThirdBindOtherInfo );
                checkLoginResult.postValue( checkThirdBindOtherInfo );
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.d( TAG, "checkLogin error:" + throwable.getMessage() );
                // Posting a false result means observers of checkLoginResult also get a value on
                // failure, while the throwable goes to the inherited error LiveData.
                checkLoginResult.postValue( new CheckThirdBindOtherInfo( false ) );
                errorInfoMutableLiveData.postValue( throwable );
            }

            @Override
            public void onComplete() {

            }
        } );
    }

    public MutableLiveData<CheckThirdBindOtherInfo> getCheckLoginResult() {
        return checkLoginResult;
    }

    public MutableLiveData<ErrorInfo> getLoginError() {
        return loginError;
    }


    public MutableLiveData<UserBean> getLoginSuccess() {
        return loginSuccess;
    }


    public void login(int loginType, String verifyToken) {
        loginUseCase.setLoginType( loginType );
        loginUseCase.setVerifyToken( verifyToken );
        loginUseCase.execute( new DisposableObserver<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                LogUtils.d( TAG, "登录成功 userBean:" + userBean.getUser().getId() );
                // setValue dispatches at once and LiveData requires the main thread for it, unlike
                // the postValue calls elsewhere in this class.
                loginSuccess.setValue( userBean );
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    String errorBodyJson = null;
                    try {
                        // A missing error body or non-JSON text throws here, and the empty catch
                        // then lets the error fall through to the generic path below.
                        errorBodyJson = httpException.response().errorBody().string();
                        JSONObject jsonObject = new JSONObject( errorBodyJson );
                        // Without "data", code stays 0 and reason and message stay null; e.g.
                        // {"data":{"code":401,"reason":"r","message":"m"}} posts ErrorInfo(401,
                        // "m", "r").
                        JSONObject error = jsonObject.optJSONObject( "data" );
                        int code = 0;
                        String reason = null;
                        String message = null;
                        if (error != null) {
                            code = error.optInt( "code" );
                            reason = error.optString( "reason" );
                            message = error.optString( "message" );
                        }
                        loginError.postValue( new ErrorInfo( code, message, reason ) );
                        // Returning keeps a parsed HTTP error out of the inherited error LiveData.
                        return;
                    } catch (Exception j) {
                    }

                }

                LogUtils.d( TAG, "error:" + e.getMessage() );
                // Reached by non-HTTP errors and by HTTP errors whose body could not be read or
                // parsed.
                errorInfoMutableLiveData.postValue( e );
            }

            @Override
            public void onComplete() {

            }
        } );
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Both use cases are cleared here.
        loginUseCase.clear();
        checkLoginUseCase.clear();
    }
}
