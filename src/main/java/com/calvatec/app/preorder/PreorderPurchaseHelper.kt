/*
 * Runs a coin-paid preorder of a drama: it checks the user's coin balance, then either opens a
 * top-up dialog or posts an unlock request to the server. startPreorder is the entry point and
 * runs on the activity's lifecycleScope. It calls requestBalance, which turns an RxJava Observable
 * into a suspend call, and then unlockDrama, which runs a blocking OkHttp call on Dispatchers.IO
 * through a CompletableDeferred. When coins fall short, whether by the local check or by the
 * server's answer, showInsufficientBalanceDialog opens a dialog, and an acknowledged purchase
 * there re-runs startPreorder with the same arguments.
 */
package com.calvatec.app.preorder

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.billing.PurchaseStateListener
import app.data.RemoteDataProxy
import toast.ToastUtil
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.UserBean
import io.reactivex.rxjava3.core.Observable
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.calvatec.app.shortvideo.UnLockResponseData
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import loading.LoadingDialogHelper
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object PreorderPurchaseHelper {

    /**
     * Resolves with coinBalance plus totalEnableBouns from the profile, with a missing user,
     * wallet or field counted as 0; for example 30 coins and 20 bonus give 50. An error from the
     * Observable is rethrown to the caller. The isActive checks stop a late result or error from
     * resuming a coroutine that was already cancelled.
     */
    private suspend fun requestBalance(): Int {
        return suspendCancellableCoroutine { continuation ->
            val disposable =
                (RemoteDataProxy.getInstance().profile as Observable<UserBean>).subscribeOn(Schedulers.io())
                    .subscribe(
                        { userBean: UserBean ->
                            val wallet = userBean.user?.wallet
                            val balance = (wallet?.coinBalance ?: 0) + (wallet?.totalEnableBouns ?: 0)
                            if (continuation.isActive) {
                                continuation.resume(balance)
                            }
                        },
                        { throwable: Throwable ->
                            if (continuation.isActive) {
                                continuation.resumeWithException(throwable)
                            }
                        }
                    )
            // Cancelling the waiting coroutine disposes the subscription, so the profile request
            // does not outlive its caller.
            continuation.invokeOnCancellation {
                disposable.dispose()
            }
        }
    }

    /**
     * The function callback fires only when a purchase is acknowledged, not when it is merely
     * purchased. A failure with any code just shows the payment-cancelled toast.
     */
    private fun showInsufficientBalanceDialog(
        activity: FragmentActivity,
        dramaId: String,
        dramaTitle: String?,
        requiredCoins: Int,
        payFromScene: String,
        sourceScene: String?,
        showcase: String,
        trackPageInfo: IPageInfo,
        function: () -> Unit
    ) {
        val listener = object : PurchaseStateListener {
            override fun onPurchased(token: String) = Unit
            override fun onFailed(code: Int, message: String) {
                ToastUtil.show(activity.getString(R.string.payment_cancelled))
            }

            override fun onAcknowledged(code: Int, force: Boolean, packageName: String) {
                function()
            }
        }
        val dialog = PreorderInsufficientBalanceDialog(
            hostActivity = activity,
            dramaId = dramaId,
            dramaTitle = dramaTitle,
            deficitCoins = requiredCoins,
            listener = listener,
            payFromScene = payFromScene,
            preorderType = sourceScene,
            showcase = showcase,
            trackPageInfo = trackPageInfo
        )
        try {
            // Showing a DialogFragment after onSaveInstanceState throws IllegalStateException, so
            // in that state the dialog is skipped without any notice to the user.
            if (!activity.supportFragmentManager.isStateSaved) {
                dialog.show(activity.supportFragmentManager, LocalDataSource.getInstance().userId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the parsed server response. A non-success HTTP status with a JSON body is still
     * parsed, so the server's message and needPay flag reach the caller. The result is null when
     * offline, when there is no body, when the body fails to parse, or when the call throws.
     */
    private suspend fun unlockDrama(
        dramaId: String
    ): ShortVideoResponse<UnLockResponseData>? {
        return withContext(Dispatchers.IO) {
            val wrapper = "v1/content/drama/unlock_drama".http()
                .params(
                    mapOf(
                        "drama_id" to dramaId,
                        "unlock_pay_way" to "UNLOCK_PAY_WAY_COIN",
                        "unlock_scene" to "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING"
                    ),
                    true
                )
            val request = wrapper.buildPostRequest()
            // The deferred is a child of the current Job, so cancelling this coroutine cancels the
            // deferred, which in turn triggers the HTTP cancel below.
            val deferred = CompletableDeferred<ShortVideoResponse<UnLockResponseData>?>(coroutineContext[Job])
            // When offline, no request is sent. The result is null, and the global fail handler
            // receives an IOException.
            if (!NetworkUtils.isConnected()) {
                deferred.complete(null)
                OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
            } else {
                val call = OkExt.okHttpClient.newCall(request.newBuilder().tag(wrapper.tag()).build())
                // The call is registered under the wrapper's tag. The two-argument remove calls
                // below drop the entry only while it still maps to this call, so a newer call
                // under the same tag is left alone.
                OkExt.requestCache[wrapper.tag()] = call
                // Cancelling the caller cancels the pending HTTP call
                deferred.invokeOnCompletion {
                    if (deferred.isCancelled) {
                        OkExt.requestCache.remove(wrapper.tag(), call)
                        // Cancelling the OkHttp call makes the blocking execute below throw, which
                        // ends the request.
                        call.cancel()
                    }
                }
                try {
                    val httpResponse = call.execute()
                    if (httpResponse.isSuccessful && httpResponse.body != null) {
                        val json = httpResponse.body!!.string()
                        val builder = GsonBuilder().setDateFormat(OkExt.dateFormat)
                        if (OkExt.lenientJson) {
                            builder.setLenient()
                        }
                        deferred.complete(
                            builder.create().fromJson(
                                json,
                                object : TypeToken<ShortVideoResponse<UnLockResponseData>>() {}.type
                            )
                        )
                    } else {
                        if (httpResponse.body != null) {
                            try {
                                val json = httpResponse.body!!.string()
                                val builder = GsonBuilder().setDateFormat(OkExt.dateFormat)
                                if (OkExt.lenientJson) {
                                    builder.setLenient()
                                }
                                deferred.complete(
                                    builder.create().fromJson(
                                        json,
                                        object : TypeToken<ShortVideoResponse<UnLockResponseData>>() {}.type
                                    )
                                )
                            } catch (e: Exception) {
                                deferred.complete(null)
                            }
                        } else {
                            deferred.complete(null)
                        }
                        // The global fail handler is told of any non-success status with null,
                        // even when the body parsed.
                        OkExt.globalFailHandler?.invoke(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    deferred.complete(null)
                    OkExt.globalFailHandler?.invoke(e)
                } finally {
                    OkExt.requestCache.remove(wrapper.tag(), call)
                }
            }
            // Every branch above completes the deferred before this point, so the await returns at
            // once unless the deferred was cancelled.
            deferred.await()
        }
    }

    /**
     * Returns without any UI when dramaId is null or empty. onPreordered runs only when the unlock
     * succeeds; function runs on any other unlock outcome that does not lead to the top-up dialog.
     */
    fun startPreorder(
        activity: FragmentActivity,
        dramaId: String?,
        requiredCoins: Int,
        dramaTitle: String?,
        successMessage: String?,
        trackPageInfo: IPageInfo,
        showSuccessToast: Boolean = true,
        payFromScene: String = "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING",
        sourceScene: String? = null,
        showcase: String = "preorder_page",
        function: (() -> Unit)? = null,
        onPreordered: () -> Unit
    ) {
        if (TextUtils.isEmpty(dramaId)) {
            return
        }
        // This asserts dramaId is non-null so the compiler treats it as a String from here on; the
        // empty check above already returned for null.
        dramaId!!

        activity.lifecycleScope.launch {
            LoadingDialogHelper.getInstance().show(activity, activity.getString(R.string.loading_tips))
            // The retry restarts the whole flow, including a fresh balance fetch, so a top-up is
            // re-checked before the unlock is sent.
            val retry: () -> Unit = {
                startPreorder(
                    activity = activity,
                    dramaId = dramaId,
                    requiredCoins = requiredCoins,
                    dramaTitle = dramaTitle,
                    successMessage = successMessage,
                    trackPageInfo = trackPageInfo,
                    showSuccessToast = showSuccessToast,
                    payFromScene = payFromScene,
                    sourceScene = sourceScene,
                    showcase = showcase,
                    function = function,
                    onPreordered = onPreordered
                )
            }

            // If fetching the balance fails, the balance counts as 0. Any positive requiredCoins
            // then leads to the top-up dialog instead of an unlock attempt.
            val balance = try {
                requestBalance()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            if (balance < requiredCoins) {
                // The loading dialog is dismissed before the top-up dialog appears on this path.
                LoadingDialogHelper.getInstance().dismiss()
                showInsufficientBalanceDialog(
                    activity = activity,
                    dramaId = dramaId,
                    dramaTitle = dramaTitle,
                    requiredCoins = (requiredCoins - balance).coerceAtLeast(1),
                    payFromScene = payFromScene,
                    sourceScene = sourceScene,
                    showcase = showcase,
                    trackPageInfo = trackPageInfo,
                    function = retry
                )
                return@launch
            }

            val response = try {
                unlockDrama(dramaId)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            LoadingDialogHelper.getInstance().dismiss()

            // Even after the local check passes, the server may still ask for payment. The deficit
            // then uses the response's coinBalance, which excludes bonus, and falls back to the
            // earlier balance; for example 60 required with a server balance of 70 gives -10,
            // which is raised to 1.
            if (response?.needPay() == true) {
                val currentBalance = response.data?.wallet?.coinBalance ?: balance
                showInsufficientBalanceDialog(
                    activity = activity,
                    dramaId = dramaId,
                    dramaTitle = dramaTitle,
                    requiredCoins = (requiredCoins - currentBalance).coerceAtLeast(1),
                    payFromScene = payFromScene,
                    sourceScene = sourceScene,
                    showcase = showcase,
                    trackPageInfo = trackPageInfo,
                    function = retry
                )
                return@launch
            }

            // Success needs both status 200 and a wallet in the data.
            if (response?.status == 200 && response.data?.wallet != null) {
                if (showSuccessToast) {
                    ToastUtil.show(
                        if (TextUtils.isEmpty(successMessage)) {
                            activity.getString(R.string.pre_order_full_series_success)
                        } else {
                            successMessage
                        }
                    )
                }
                onPreordered()
            } else {
                // A null response shows no toast and still invokes function, as does a response
                // with a different status or with no wallet.
                response?.message?.takeIf { it.isNotEmpty() }?.let {
                    ToastUtil.show(it)
                }
                function?.invoke()
            }
        }
    }
}
