/*
 * Runs payments through the Lanlatia SDK from one shared object. It starts the SDK on demand, then
 * runs either an in-SDK checkout (startPay) or a VIP flow that opens a payment URL (startVipPay),
 * and turns SDK results, return URLs and activity resumes into PayResultCallback calls. In the SDK
 * flow a Success status is not passed on at once: retrievePaymentStatus fetches the payment intent
 * first and calls back only when that request finishes. In the VIP flow the result comes from
 * handleReturnUrl, or from handleResumeCancel when the user navigates back with no return URL, and
 * returnHandled lets only the first of these report. The current order, the callback and the flags
 * are shared by all entry points, so starting a payment overwrites the state of the one before it.
 */
package pay

import analytics.EventTracker2
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.lanlatia.android.LanlatiaStarter
import com.lanlatia.android.card.CardComponent
import com.lanlatia.android.core.Lanlatia
import com.lanlatia.android.core.LanlatiaApiRepository
import com.lanlatia.android.core.LanlatiaConfiguration
import com.lanlatia.android.core.LanlatiaPaymentManager
import com.lanlatia.android.core.LanlatiaPaymentSession
import com.lanlatia.android.core.LanlatiaPaymentStatus
import com.lanlatia.android.core.LanlatiaSession
import com.lanlatia.android.core.BillingAddressParameters
import com.lanlatia.android.core.Environment
import com.lanlatia.android.core.GooglePayOptions
import com.lanlatia.android.core.ShippingAddressParameters
import com.lanlatia.android.core.exception.LanlatiaException
import com.lanlatia.android.core.model.Options
import com.lanlatia.android.core.model.PaymentIntent
import com.lanlatia.android.googlepay.GooglePayComponent
import com.lanlatia.android.redirect.RedirectComponent
import com.google.gson.Gson
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.calvatec.app.deeplink.PayDeeplinkActivity
import com.galrabex.androidktx.util.SentryManager
import org.json.JSONObject
import storage.PreferenceStore
import pay.PayResultCallback

/**
 * Lanlatia 支付管理类
 */
object LanlatiaManager {
    /**
     * JSON 解析
     */
    val gson = Gson()

    /**
     * 是否已初始化
     */
    var initialized = false
    /**
     * Set to true when initSdk begins and back to false when it ends, whether it succeeded or
     * failed; nothing in this object reads it.
     */
    private var initializing = false

    /**
     * 是否支持支付
     */
    private var support = true

    /**
     * 应用配置是否开启支付
     */
    private var appConfigPay = true

    /**
     * 是否是美国用户
     */
    private var usCountry: Boolean = false

    /**
     * 是否模拟美国用户
     */
    private var simUsCountry: Boolean = false

    /**
     * 版本审核是否开启
     */
    private var versionAuditOpen = false

    /**
     * 是否VIP支付
     */
    var vipPayment = false

    /**
     * 是否正在等待导航回调
     */
    private var pendingNavigation: Boolean = false

    /**
     * 是否正在支付
     */
    var redirecting: Boolean = false


    /**
     * 便捷入口：有 Activity 后调用
     */
    fun startPay(
        ctx: ComponentActivity,
        countryCode: String,
        thirdPayOrderInfo: ThirdPayOrderInfo,
        methods: List<String>,
        callback: PayResultCallback?
    ) {
        // 如果未初始化，先初始化
        this.ensureInitialized()
        // Marks this as a non-VIP payment, so handleReturnUrl takes the verification branch and
        // handleResumeCancel does nothing for it.
        vipPayment = false
        // 包含 paypal 或 cash_app_pay 时先打开 deeplink 页面
        if (!(methods.contains("paypal") || methods.contains("cash_app_pay"))) {
            // Without paypal or cash_app_pay the SDK flow starts directly. Otherwise
            // PayDeeplinkActivity is opened first, and deeplinkSkipped is reset so
            // finishDeeplinkActivity may close that page later.
            redirecting = true
        } else {
            redirecting = false
            deeplinkSkipped = false
            openPayDeeplink(false)
        }
        // These fields keep the order and callback for handleReturnUrl, which runs later from
        // outside this call. Clearing verifying here lets a return URL for this order start a new
        // verification.
        payMethods = methods
        currentOrder = thirdPayOrderInfo
        payCallback = callback
        verifying = false
        sendPayEvent(
            "pay_coin_begin", "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
            "payment_intent_id" to (thirdPayOrderInfo.paymentIntentId ?: ""),
            "amount" to (thirdPayOrderInfo.amount ?: ""),
            "currency" to (thirdPayOrderInfo.currency ?: ""), "country_code" to countryCode,
            "methods" to methods.joinToString(","), "is_vip" to false,
        )


        // Any code containing "US", and an empty code, gives "US". Otherwise the first
        // comma-separated entry is used: "CA,MX" gives "CA", while "US,CA" gives "US".
        val sessionCountryCode =
            if (countryCode.contains("US") || countryCode.isEmpty()) {
                "US"
            } else
                try {
                    countryCode.split(",")[0]
                } catch (e: Exception) {
                    "US"
                }

        val googlePayInUse = methods.contains("googlepay")


        // Missing returnUrl falls back to "" and missing response JSON to "{}". A failure to parse
        // or build is reported once, as an error to the callback, and the SDK flow is never
        // started.
        val session = try {
            createSession(
                thirdPayOrderInfo.returnUrl ?: "",
                thirdPayOrderInfo.thridRespInfo ?: "{}", sessionCountryCode,
                methods, googlePayInUse
            )
        } catch (t: Throwable) {
            // 会话创建失败也记个错误
            sendPayEvent(
                "pay_coin_session_failed",
                "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
                "payment_intent_id" to (thirdPayOrderInfo.paymentIntentId ?: ""),
                "error_msg" to (t.message ?: ""),
                "stack" to t.stackTraceToString().take(2000)
            )
            callback?.onPayError(t.message ?: "createSession failed", thirdPayOrderInfo)
            return
        }
        LanlatiaStarter.presentEntirePaymentFlow(ctx, session,
            paymentResultListener = object : Lanlatia.PaymentResultListener {
                // The SDK status is mapped to callback calls. Success is checked with the server
                // first. Failure becomes onPayError with the status text. Cancel and any unknown
                // status become onPayCancelled. InProgress is only tracked, so the callback gets
                // nothing for it.
                override fun onCompleted(status: LanlatiaPaymentStatus) {
                    when (status) {
                        is LanlatiaPaymentStatus.Success -> {
                            sendPayEvent(
                                "pay_coin_success",
                                "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
                                "payment_intent_id" to (thirdPayOrderInfo.paymentIntentId ?: ""),
                            )
                            // onPaySuccess is not called here; it comes from retrievePaymentStatus
                            // once the payment intent has been fetched.
                            retrievePaymentStatus(thirdPayOrderInfo, callback)
                            LogUtils.appDebugInfo(
                                "LanlatiaManager",
                                " LanlatiaPaymentStatus.Success $status"
                            )
                        }

                        is LanlatiaPaymentStatus.Failure -> {
                            sendPayEvent(
                                "pay_coin_failed",
                                "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
                                "payment_intent_id" to (thirdPayOrderInfo.paymentIntentId ?: ""),
                                "error_msg" to status.toString()
                            )
                            callback?.onPayError(status.toString(), thirdPayOrderInfo)
                            LogUtils.appDebugInfo(
                                "LanlatiaManager",
                                " LanlatiaPaymentStatus.Failure $status"
                            )
                        }

                        is LanlatiaPaymentStatus.Cancel -> {
                            sendPayEvent(
                                "pay_coin_cancel",
                                "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
                                "payment_intent_id" to (thirdPayOrderInfo.paymentIntentId ?: "")
                            )
                            callback?.onPayCancelled(thirdPayOrderInfo)
                            LogUtils.appDebugInfo(
                                "LanlatiaManager",
                                " LanlatiaPaymentStatus.Cancel $status"
                            )
                        }

                        is LanlatiaPaymentStatus.InProgress -> {
                            // This event takes the intent id from the status, not from the order,
                            // because the SDK reports it for the intent it is processing.
                            sendPayEvent(
                                "pay_coin_in_progress",
                                "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
                                "payment_intent_id" to status.paymentIntentId,
                            )
                            LogUtils.appDebugInfo(
                                "LanlatiaManager",
                                " LanlatiaPaymentStatus.InProgress paymentIntentId:${status.paymentIntentId} "
                            )
                        }

                        else -> {
                            sendPayEvent(
                                "pay_coin_unknown",
                                "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
                                "payment_intent_id" to (thirdPayOrderInfo.paymentIntentId ?: ""),
                                "status" to status.toString()
                            )
                            callback?.onPayCancelled(thirdPayOrderInfo)
                            LogUtils.appDebugInfo(
                                "LanlatiaManager",
                                " LanlatiaPaymentStatus.Unknow "
                            )
                        }
                    }
                }
            }
        )
        LogUtils.appDebugInfo(
            "LanlatiaManager",
            "showWirwallexPayUI..."
        )
    }


    /**
     * Fetches the payment intent with the order's client secret and intent id, then reports the
     * result to the callback. It sets verifying, and that flag stays true until the next startPay.
     * While it is true, a later return URL in handleReturnUrl does not start a second fetch.
     */
    private fun retrievePaymentStatus(
        info: ThirdPayOrderInfo,
        callback: PayResultCallback?,
    ) {
        verifying = true
        sendPayEvent(
            "verify_begin",
            "order_no" to (info.orderNo ?: ""),
            "payment_intent_id" to (info.paymentIntentId ?: ""),
        )
        val listener = object : Lanlatia.PaymentListener<PaymentIntent> {
            // The fetched status is only recorded in the event. onPaySuccess is called for any
            // intent the request returns, and passes the order's intent id.
            override fun onSuccess(response: PaymentIntent) {
                sendPayEvent(
                    "verify_success",
                    "order_no" to (info.orderNo ?: ""),
                    "payment_intent_id" to (info.paymentIntentId ?: ""),
                    "status" to (response.status?.toString() ?: "")
                )
                callback?.onPaySuccess(info.paymentIntentId ?: "", info)
                LogUtils.appDebugInfo(
                    "LanlatiaManager",
                    "verifyLanlatiaPaymentStatus onSuccess $response"
                )
            }

            override fun onFailed(exception: LanlatiaException) {
                sendPayEvent(
                    "verify_failed",
                    "order_no" to (info.orderNo ?: ""),
                    "payment_intent_id" to (info.paymentIntentId ?: ""),
                    "error_msg" to exception.message?.take(2000).orEmpty(),
                    "stack" to exception.stackTraceToString().take(2000)
                )
                // A failed fetch reaches the callback as onPayError with the exception message, or
                // "" when there is none.
                callback?.onPayError(exception.message ?: "", info)
                LogUtils.appDebugInfo(
                    "LanlatiaManager",
                    "verifyLanlatiaPaymentStatus onFailed $exception"
                )
            }
        }

        // A new manager and repository are built for each fetch, so nothing is kept between
        // verifications.
        val paymentManager =
            LanlatiaPaymentManager(LanlatiaApiRepository())
        paymentManager.startOperation(
            Options.RetrievePaymentIntentOptions(
                info.clientSecret ?: "",
                info.paymentIntentId ?: ""
            ),
            listener
        )

    }

    /**
     * VIP 支付
     * @param ctx 上下文
     * @param code 支付方式
     * @param payUrl 支付地址
     * @param thirdPayOrderInfo 支付订单信息
     * @param block 打开支付地址
     * @param callback 支付结果回调
     */
    fun startVipPay(
        ctx: ComponentActivity,
        code: String?,
        payUrl: String,
        thirdPayOrderInfo: ThirdPayOrderInfo,
        block: (String) -> Unit,
        callback: PayResultCallback?
    ) {
        // 如果未初始化，先初始化
        this.ensureInitialized()
        // These must be set before block opens the URL. pendingNavigation makes onActivityResumed
        // watch for the user coming back, and clearing returnHandled lets exactly one return or
        // resume result be reported for this order.
        vipPayment = true
        currentOrder = thirdPayOrderInfo
        payCallback = callback
        redirecting = true
        returnHandled = false
        pendingNavigation = true
        sendPayEvent(
            "pay_vip_begin", "order_no" to (thirdPayOrderInfo.orderNo ?: ""),
            "payment_intent_id" to (thirdPayOrderInfo.paymentIntentId ?: ""),
            "amount" to (thirdPayOrderInfo.amount ?: ""),
            "currency" to (thirdPayOrderInfo.currency ?: ""), "method_code" to (code
                ?: ""), "is_vip" to true,
        )
        // The URL is opened by the caller's block. Its result comes in later through
        // handleReturnUrl or handleResumeCancel, never from this method.
        block(payUrl)
    }


    /**
     * 创建支付会话
     * @param returnUlr 支付完成后的跳转地址
     * @param orderRespJson 支付意图 JSON
     * @param countryCode 国家代码
     * @param methodType 支付方式列表
     * @param hasGoogleStyle 是否启用 Google Pay
     * @return 支付会话
     */
    fun createSession(
        returnUlr: String,
        orderRespJson: String,
        countryCode: String,
        methodType: List<String>,
        hasGoogleStyle: Boolean
    ): LanlatiaSession {
        // The snake_case keys are renamed to the camelCase names that Gson matches against
        // PaymentIntent fields. String.replace rewrites every occurrence of the text anywhere in
        // the JSON, in keys and values alike.
        val json = orderRespJson
            .replace("client_secret", "clientSecret")
            .replace("merchant_order_id", "merchantOrderId")
            .replace("created_at", "createdAt")
            .replace("updated_at", "updatedAt")

        val pi: PaymentIntent = gson.fromJson(json, PaymentIntent::class.java)
        val googleOptions =
            if (hasGoogleStyle) {
                // Google Pay asks for a full billing address and a shipping address, and only US
                // shipping addresses are accepted.
                GooglePayOptions(
                    billingAddressParameters = BillingAddressParameters(
                        format = BillingAddressParameters.Format.FULL
                    ),
                    shippingAddressRequired = true,
                    shippingAddressParameters = ShippingAddressParameters(
                        allowedCountryCodes = listOf("US"),
                        isPhoneNumberRequired = false
                    ),
                    billingAddressRequired = true
                )
            } else null
        // The session captures automatically, needs billing information but no email, shows
        // payment consents, and lists only the given methods.
        return LanlatiaPaymentSession.Builder(
            pi,
            countryCode,
            googleOptions
        )
            .setRequireBillingInformation(true)
            .setRequireEmail(false)
            .setReturnUrl(returnUlr)
            .setAutoCapture(true)
            .setHidePaymentConsents(false)
            .setPaymentMethods(methodType)
            .build()
    }

    /** 支付支持的支付方式列表 */
    var payMethods: List<String> = listOf()

    /** 当前支付订单信息 */
    var currentOrder: ThirdPayOrderInfo? = null

    /** 支付回调 */
    var payCallback: PayResultCallback? = null

    /**
     * Shared by handleReturnUrl and handleResumeCancel in the VIP flow. Whichever runs first sets
     * it and reports; the other then does nothing. startVipPay resets it.
     */
    private var returnHandled: Boolean = false

    /**
     * 处理支付完成后的回跳地址
     * @param url 回调地址
     */
    fun handleReturnUrl(url: String?) {
        // A return URL arriving means the user did not just navigate back, so onActivityResumed
        // must not schedule a cancel.
        pendingNavigation = false
        LogUtils.appDebugInfo("LanlatiaManager", "callbackPayResultReturnUlr $url")
        sendPayEvent(
            "return_url_received",
            "is_vip" to vipPayment,
            "order_no" to (currentOrder?.orderNo ?: "")
        )
        if (vipPayment) {
            if (!returnHandled) {
                returnHandled = true
                // Only the literal text "status=cancel" counts as a cancel, and a null URL counts
                // as success. For example, "...?status=cancel" gives onPayError with an empty
                // message.
                val isCancel = url?.contains("status=cancel") == true

                currentOrder?.let { info ->
                    if (isCancel) {
                        sendPayEvent(
                            "pay_vip_return_cancel",
                            "order_no" to (info.orderNo ?: ""),
                            "payment_intent_id" to (info.paymentIntentId ?: "")
                        )
                        payCallback?.onPayError("", info)
                    } else {
                        sendPayEvent(
                            "pay_vip_return_success",
                            "order_no" to (info.orderNo ?: ""),
                            "payment_intent_id" to (info.paymentIntentId ?: "")
                        )
                        payCallback?.onPaySuccess("", info)
                    }
                }
            } else {
                // Later return URLs for the same VIP order are only tracked, so the callback fires
                // once.
                sendPayEvent(
                    "pay_vip_return_duplicate",
                    "order_no" to (currentOrder?.orderNo ?: ""),
                    "payment_intent_id" to (currentOrder?.paymentIntentId ?: "")
                )
            }
        } else {
            // In the non-VIP flow the return URL starts a server check unless
            // retrievePaymentStatus is already running for this payment. If no order is stored,
            // only an event is sent.
            if (!verifying) {
                currentOrder?.let { retrievePaymentStatus(it, payCallback) }
                    ?: run { sendPayEvent("return_url_no_order_info") }
            }
        }

        // Runs the queued callbacks in the order they were added, on every return URL, VIP or not.
        // The list is not emptied here.
        pendingListeners.forEach { it() }

        if (!vipPayment && (payMethods.contains("paypal") || payMethods.contains(
                "cash_app_pay"
            ))
        ) {
            // For paypal and cash_app_pay payments the deeplink page is brought back to the front
            // with isFinish set, so it can close itself.
            openPayDeeplink(true)
        }
    }

    /**
     * Set only by retrievePaymentStatus and cleared only by startPay; it keeps a return URL from
     * starting a verification that is already running.
     */
    private var verifying = false

    /**
     * 从支付页返回后仍未收到回跳时，按取消处理
     * @param order 支付订单信息
     * @param returnType 返回到的页面名称
     */
    fun handleResumeCancel(order: ThirdPayOrderInfo?, returnType: String?) {
        // The identity check drops a delayed call captured for an earlier order once a newer
        // payment has replaced currentOrder. returnHandled stops a cancel after a return URL has
        // already been handled.
        if (vipPayment && currentOrder === order && !returnHandled) {
            returnHandled = true
            sendPayEvent(
                "on_resume_cancel",
                "order_no" to (order?.orderNo ?: ""),
                "activity" to (returnType ?: ""),
                "is_vip" to vipPayment
            )
            order?.let { payCallback?.onPayCancelled(it) }
        }
    }

    /**
     * 页面恢复时检查是否从支付页返回
     * @param activity Activity 对象
     */
    fun onActivityResumed(activity: Activity) {
        // Only the activities named below count as a return from the payment page; other resumed
        // activities leave the wait in place.
        if (pendingNavigation) {
            val simpleName = activity::class.simpleName
            when (simpleName) {
                "ShortVideoPlayActivity",
                "HomeActivity",
                "VipNewActivity",
                "ShopActivity" -> {
                    // navigated back
                    pendingNavigation = false
                    // The order is captured now, so the delayed check compares against the order
                    // as it was on return, not as it may be a second later.
                    val currentOrder = currentOrder
                    // The 1000 ms delay gives a return URL time to arrive first. If
                    // handleReturnUrl runs within that second, returnHandled is already set and no
                    // cancel is reported.
                    Handler(Looper.getMainLooper()).postDelayed({
                        LanlatiaManager.handleResumeCancel(currentOrder, simpleName)
                    }, 1000)
                }
            }

        }
    }

    /** 确保已经初始化 */
    fun ensureInitialized() {
        // This only runs when the app context is an Application; otherwise the SDK stays
        // uninitialized and nothing is reported.
        if (!initialized) {
            (AppUtils.getAppContext() as? android.app.Application)?.let { initSdk(it) }
        }
    }

    /**
     * 初始化
     * @param ctx 上下文
     */
    fun initSdk(ctx: android.app.Application) {
        try {
            initializing = true
            sendPayEvent("init_begin")
            // Debug builds use the DEMO environment and release builds use PRODUCTION. Card,
            // redirect and Google Pay components are registered.
            LanlatiaStarter.initialize(
                ctx,
                LanlatiaConfiguration.Builder()
                    .enableLogging(true)
                    .saveLogToLocal(false)
                    .setEnvironment(if (AppUtils.isDebug()) Environment.DEMO else Environment.PRODUCTION)
                    .setSupportComponentProviders(
                        listOf(
                            CardComponent.PROVIDER,
                            RedirectComponent.PROVIDER,
                            GooglePayComponent.PROVIDER
                        )
                    )
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // After a failure both flags are cleared, so the next ensureInitialized call tries
            // again.
            initialized = false
            initializing = false
            LogUtils.appDebugInfo("LanlatiaManager", "init Fail " + e.message)
            sendPayEvent(
                "init_failed",
                "error_msg" to (e.message ?: ""),
                "stack" to e.stackTraceToString().take(2000)
            )
            return
        }
        initialized = true
        initializing = false
        LogUtils.appDebugInfo("LanlatiaManager", "init success")
        sendPayEvent("init_success")
    }


    /**
     * 初始化 Activity 启动相关配置
     * @param ctx 上下文
     */
    fun initActivityLaunch(ctx: android.app.Application) {
        try {

            // Any exception from this call is caught and discarded.
            LanlatiaStarter.initializeActivityLaunch(ctx)
        } catch (e: Exception) {
        }
    }

    /**
     * Always returns true, whatever the stored flags are.
     */
    fun isEnabled() = true

    /** 事件上报 */
    fun sendPayEvent(name: String, vararg pairs: Pair<String, Any?>) {
        // Events are named "dev_lanlatia_pay_" plus name, and null values are sent as "". For
        // example, sendPayEvent("init_begin") tracks "dev_lanlatia_pay_init_begin" with empty
        // params. Any error is caught and logged, so tracking never interrupts a payment step.
        try {
            val params = JSONObject()
            pairs.forEach { (k, v) -> params.put(k, v ?: "") }
            val ev = "dev_lanlatia_pay_" + name
            EventTracker2.instance().track(ev, params)
        } catch (t: Throwable) {
            LogUtils.appDebugInfo(
                "LanlatiaManager",
                "sendPayEvent failed: $name ${t.message}"
            )
        }
    }

    // 收到回跳地址后依次执行
    private val pendingListeners = mutableListOf<() -> Unit>()

    /**
     * Cleared by startPay before it opens the deeplink page. While it is true,
     * finishDeeplinkActivity leaves that page open.
     */
    private var deeplinkSkipped: Boolean = false

    fun isPaySupported(): Boolean {
        val isDebug = AppUtils.isDebug()
        // 调试包默认显示，开关打开后按正常条件判断
        val isBlock = if (isDebug) PreferenceStore.getBoolean("valvazo_third_pay_way_debug", false) else false
        // && binds tighter than ||, so a debug build with the switch off returns true whatever the
        // flags are. For example, isDebug=true with isBlock=false gives true even if initialized
        // is false.
        val isShow1 = support && initialized && appConfigPay && !versionAuditOpen || (isDebug && !isBlock)
        try {
            SentryManager.info(
                "LanlatiaManager",
                "isSupport: $support isInit: $initialized appConfigPay: $appConfigPay isUSCountry: $usCountry isShow: $isShow1"
            )
        } catch (e: Exception) {
        }
        return isShow1
    }

    /**
     * When auto is false a new PayDeeplinkActivity is started over the current one. When auto is
     * true, CLEAR_TOP|SINGLE_TOP reuses an instance already in the task and passes isFinish.
     * Failures, such as having no current activity, are caught and printed.
     */
    private fun openPayDeeplink(auto: Boolean) {
        try {
            val activity = ActivityManager.getInstance().currentActivity
            val intent = Intent(activity, PayDeeplinkActivity::class.java)
            if (auto) {
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("isFinish", true)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPendingNavigation(pending: Boolean) {
        pendingNavigation = pending
    }

    fun setUsCountry(us: Boolean) {
        usCountry = us
        LogUtils.appDebugInfo(
            "LanlatiaManager",
            "setIsUSCountry $usCountry"
        )
    }

    fun setSimUsCountry(us: Boolean) {
        simUsCountry = us
        LogUtils.appDebugInfo(
            "LanlatiaManager",
            "setIsSimUSCountry $us")
    }

    fun setSupport(isSupport: Boolean) {
        this.support = isSupport
        LogUtils.appDebugInfo(
            "LanlatiaManager",
            "setIsSupport $isSupport"
        )
    }

    fun setAppConfigPay(appConfigPay: Boolean) {
        this.appConfigPay = appConfigPay
        LogUtils.appDebugInfo(
            "LanlatiaManager",
            "setAppConfigPay $appConfigPay"
        )
    }

    fun setDeeplinkSkipped(isSkipped: Boolean) {
        this.deeplinkSkipped = isSkipped
    }

    /**
     * Returns the inverse of deeplinkSkipped, the same test finishDeeplinkActivity uses.
     */
    fun shouldFinishDeeplink(): Boolean = !deeplinkSkipped

    fun finishDeeplinkActivity() {
        if (deeplinkSkipped) return
        val activity = ActivityManager.getInstance().currentActivity
        // The current activity is finished only when its class simple name matches
        // PayDeeplinkActivity.
        if (activity != null && activity.javaClass.simpleName == "PayDeeplinkActivity") {
            activity.finish()
        }
    }

    fun setVersionAuditOpen(versionAuditOpen: Boolean) {
        this.versionAuditOpen = versionAuditOpen
        LogUtils.appDebugInfo(
            "LanlatiaManager",
            "setVersionAuditIsOpen $versionAuditOpen"
        )
    }
}
