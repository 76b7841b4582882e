/*
 * Tracks whether the account is linked to Facebook and Google as two state flows, and reports
 * failed third-party logins through a live-data error channel. loadBindStatus and loginWithToken
 * both run reactive use cases, and each user they return overwrites both flows, while the setters
 * let the screen change the flows directly. checkThirdBind posts a request asking whether a
 * third-party token is already bound to another user. It hands a boolean to the caller on the main
 * thread through the top-level helpers at the end of the file.
 */
package com.calvatec.app.profile.viewmodel

import app.data.RemoteDataProxy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.common.error.ErrorInfo
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.playhouse.model.entity.CheckThirdBindOtherInfo
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.usecase.login.AccountLoginObserUseCase
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase
import com.calvatec.app.util.RequestWrapApi
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import retrofit2.HttpException

class AccountSettingViewModel : BaseComposeViewModel() {
    private val profileUseCase = GetProfileObserUseCase(RemoteDataProxy.getInstance())
    private val loginUseCase = AccountLoginObserUseCase(RemoteDataProxy.getInstance())

    private val requestWrap = RequestWrapApi()

    val errorInfoLiveData = MutableLiveData<ErrorInfo>()

    private val facebookBindState = MutableStateFlow(false)

    /**
     * Exposes the same MutableStateFlow instance, not a read-only view, so observers of
     * facebookBind can also write the state.
     */
    val facebookBind = facebookBindState

    private val googleBindState = MutableStateFlow(false)

    val googleBind = googleBindState

    fun loadBindStatus() {
        profileUseCase.execute(object : DisposableObserver<UserBean>() {
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

            // A null user leaves both flags at their previous values; errors and completion change
            // nothing.
            override fun onNext(t: UserBean) {
                val info = t.user
                if (info != null) {
                    facebookBindState.value =
                        info.isFacebookLogin
                    googleBindState.value = info.isGoogleLogin
                }

            }
        })
    }

    fun loginWithToken(loginType: Int, token: String?) {
        loginUseCase.setLoginType(loginType)
        // A null token is sent as an empty string rather than skipped.
        loginUseCase.setVerifyToken(token ?: "")
        loginUseCase.execute(object : DisposableObserver<UserBean>() {

            override fun onError(e: Throwable) {
                if (e is HttpException) {
                    // A missing response or error body makes the !! throw inside the try, and the
                    // catch posts a bare ErrorInfo instead; non-HTTP errors post one too.
                    try {
                        val response = e.response()!!
                        val body = response.errorBody()!!.string()
                        val jsonObject = JSONObject(body).optJSONObject("data");
                        var code = 0;
                        var reason = null as String?
                        var message = null as String?
                        if (jsonObject != null) {
                            code = jsonObject.optInt("code")
                            reason = jsonObject.optString("reason")
                            message = jsonObject.optString("message")
                        }
                        // postValue lets this update the live data from any thread.
                        errorInfoLiveData.postValue(
                            ErrorInfo(code, message, reason)
                        )
                    } catch (ex: Exception) {
                        errorInfoLiveData.postValue(ErrorInfo(0, e.message, null))
                    }
                } else {
                    errorInfoLiveData.postValue(ErrorInfo(0, e.message, null))
                }
            }

            override fun onComplete() {
            }

            override fun onNext(t: UserBean) {
                val info = t.user
                if (info != null) {
                    facebookBindState.value =
                        info.isFacebookLogin
                    googleBindState.value = info.isGoogleLogin
                }

            }

        })

    }

    fun setFacebookBindState(bind: Boolean) {
        facebookBindState.value = bind
    }

    fun setGoogleBindState(bind: Boolean) {
        googleBindState.value = bind
    }

    /**
     * On success the callback gets the server's bind flag, and on failure it gets false; either
     * way it runs on the main thread.
     */
    fun checkThirdBind(loginWay: String, token: String, callback: ((Boolean) -> Unit)) {
        requestWrap.postCommon(
            viewModelScope = viewModelScope,
            url = "v1/users/auth/check_third_party_bind_with_other_user",
            clazz = CheckThirdBindOtherInfo::class.java,
            baseUrlTag = "okhttp",
            params = mutableMapOf<String, Any>("type" to loginWay, "token" to token),
            onSuccess = {
                notifyBindResult(callback, it)

            },
            onError = {
                onBindError(callback, it)
            },
            onReasonInfo = ::ignoreError
        )
    }

    private fun ignoreError(arg1: String?, arg2: Int?, arg3: String?) {

    }

    override fun onCleared() {
        profileUseCase.clear()
        loginUseCase.clear()
        super.onCleared()
    }


}

/**
 * The error text is ignored; the callback always receives false.
 */
private fun onBindError(callback: (Boolean) -> Unit, it: String) {
    MainThreadExecutor.runOnMainThread {
        callback(false)
    }
}

private fun notifyBindResult(callback: (Boolean) -> Unit, it: CheckThirdBindOtherInfo) {
    // A missing bind field counts as bound: bind = null gives callback(true).
    val bind = it.bind
    MainThreadExecutor.runOnMainThread {
        callback.invoke(bind ?: true)
    }
}
