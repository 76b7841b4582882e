package analytics

import android.content.Context
import android.view.View
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.MainThreadExecutor
import org.json.JSONObject
import storage.PreferenceStore

/**
 * The app's event tracking facade: events with their properties, play/pay parameter builders,
 * exposure, attribution ids and purchase reports. The analytics and attribution services are host
 * services here, so events are written to the app log (LogUtils) with the user and pay context
 * they carry.
 */
object EventTracker2 {
    private const val TAG = "EventTracker2"
    private val exposureViews = HashMap<View, String>()
    private var userId: String? = null
    private var userType: String? = null
    private var thirdPaySupported = false
    private var lanlatiaEnabled = false
    private var payAmount = 0f
    private var started = false

    @JvmStatic fun getInstance(): EventTracker2 = this
    @JvmStatic fun instance(): EventTracker2 = this
    @JvmStatic fun getTracker(): EventTracker2 = this
    @JvmStatic fun getReporter(): EventTracker2 = this
    @JvmStatic fun eventTracker(): EventTracker2 = this
    @JvmStatic fun analytics(): EventTracker2 = this
    @JvmStatic fun attribution(): EventTracker2 = this
    @JvmStatic fun payTracker(): EventTracker2 = this
    @JvmStatic fun getPurchaseReporter(): EventTracker2 = this

    fun init() {
        started = true
    }

    fun start() {
        started = true
    }

    /** Sends [eventName] with properties given as a JSONObject, a Map, a Pair or nothing. */
    @JvmOverloads
    fun track(eventName: String, properties: Any? = null) = send(eventName, toJson(properties))

    fun track(eventName: String, vararg properties: Pair<String, Any?>) = send(eventName, toJson(properties.toMap()))

    @JvmOverloads
    fun trackEvent(eventName: String, properties: Any? = null) = track(eventName, properties)

    @JvmOverloads
    fun sendEvent(eventName: String, properties: Any? = null) = track(eventName, properties)

    fun sendJsonEvent(eventName: String, properties: JSONObject?) = track(eventName, properties)

    fun logEvent(eventName: String, properties: JSONObject?) = track(eventName, properties)

    fun report(eventName: String, properties: JSONObject?) = track(eventName, properties)

    /** Reports [eventName] after [delayMillis], with the properties as [update] leaves them then. */
    fun reportDelayed(eventName: String, properties: JSONObject, delayMillis: Long, update: (JSONObject) -> JSONObject?) {
        MainThreadExecutor.runOnMainThreadDelayed({ report(eventName, update(properties) ?: properties) }, delayMillis)
    }

    fun trackLogin() = track("login", JSONObject().put("user_id", userId))

    fun trackExposure(eventName: String, view: View, properties: JSONObject?) {
        exposureViews[view] = eventName
        track(eventName, properties)
    }

    fun removeExposureView(view: View) {
        exposureViews.remove(view)
    }

    /** A JSONObject of alternating keys and values. */
    fun buildParams(vararg keyValues: Any?): JSONObject {
        val json = JSONObject()
        for (i in 0 until keyValues.size - 1 step 2) json.put(keyValues[i].toString(), keyValues[i + 1])
        return json
    }

    fun merge(first: JSONObject?, second: JSONObject?): JSONObject {
        val json = JSONObject()
        listOfNotNull(first, second).forEach { source -> source.keys().forEach { json.put(it, source.opt(it)) } }
        return json
    }

    fun buildPlayParams(
        dramaId: Any?, episodeId: Any?, episodeIndex: Any?, position: Any?, isFree: Any?, from: Any?,
        playTime: Any?, bufferTime: Any?,
    ): JSONObject = buildParams(
        "drama_id", dramaId, "episode_id", episodeId, "episode_index", episodeIndex, "position", position,
        "is_free", isFree, "from", from, "play_time", playTime, "buffer_time", bufferTime,
    )

    fun buildLoadingParams(dramaId: Any?, episodeId: Any?, episodeIndex: Any?, loadingSeconds: Any?, isFree: Any?, from: Any?): JSONObject =
        buildParams(
            "drama_id", dramaId, "episode_id", episodeId, "episode_index", episodeIndex, "loading_s", loadingSeconds,
            "is_free", isFree, "from", from,
        )

    fun buildPayParams(dramaId: Any?, episodeIndex: Any?, goodsId: Any?, goodsType: Any?, scene: Any?, payMethod: Any?): JSONObject =
        buildParams(
            "drama_id", dramaId, "episode_index", episodeIndex, "goods_id", goodsId, "goods_type", goodsType,
            "scene", scene, "pay_method", payMethod, "third_pay_supported", thirdPaySupported, "lanlatia_enabled", lanlatiaEnabled,
        )

    fun buildPayEventParams(dramaId: Any?, episodeIndex: Any?, goodsId: Any?, goodsType: Any?, scene: Any?, payMethod: Any?): JSONObject =
        buildPayParams(dramaId, episodeIndex, goodsId, goodsType, scene, payMethod)

    fun setThirdPaySupported(supported: Boolean) {
        thirdPaySupported = supported
    }

    fun setLanlatiaEnabled(enabled: Boolean) {
        lanlatiaEnabled = enabled
    }

    @JvmOverloads
    fun setUserId(userId: String?, isNew: Boolean = false) {
        this.userId = userId
    }

    @JvmOverloads
    fun setCustomerUserId(userId: String?, isNew: Boolean = false) = setUserId(userId, isNew)

    fun setUserType(type: String?) {
        userType = type
    }

    /** The attribution (install) id kept by the attribution SDK. */
    fun getAttributionId(context: Context?): String = PreferenceStore.getString("key_appsflyer_uid", "")

    fun getAfId(context: Context?): String = getAttributionId(context)

    fun markPayStart(goodsId: Any?, scene: Any?) = track("pay_start", JSONObject().put("goods_id", goodsId).put("scene", scene))

    fun setPayAmount(amount: Float) {
        payAmount = amount
    }

    fun reportCheckout() = track("initiated_checkout", JSONObject().put("amount", payAmount.toDouble()))

    fun reportPurchase(amount: Float) = track("purchase", JSONObject().put("amount", amount.toDouble()))

    @JvmStatic fun getAnalytics(): EventTracker2 = this

    /** The analytics device id sent as the did header: this device's id. */
    fun getDid(): String = AppUtils.getUniqueDeviceId()

    private fun toJson(properties: Any?): JSONObject? = when (properties) {
        null -> null
        is JSONObject -> properties
        is Map<*, *> -> JSONObject().also { json -> properties.forEach { (k, v) -> json.put(k.toString(), v) } }
        is Pair<*, *> -> JSONObject().put(properties.first.toString(), properties.second)
        else -> JSONObject().put("value", properties.toString())
    }

    private fun send(eventName: String, properties: JSONObject?) {
        LogUtils.appDebugInfo(TAG, "$eventName user=$userId type=$userType started=$started ${properties ?: "{}"}")
    }
}
