/*
 * Builds JSON payloads for preorder page analytics and sends each one as a click event through
 * ClickEventUtil or as an exposure event through ViewExposureEventUtil. Every track method ends in
 * sendClick or sendExposure. The shared builders give paired click and exposure events the same
 * fields. Null inputs become "0" for drama_id and "" for text fields.
 */
package preorder

import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import org.json.JSONObject

object PreorderTracker {

                        fun trackPreorderPageView(source: String?) {
        val json = JSONObject().put("source", source ?: "")
        sendClick("preorder_page_view", json)
    }

    fun trackBannerClick(preorderKey: String?) {
        val json = JSONObject()
        
        
        
        sendClick("preorder_banner_click", json)
    }

    fun trackBannerExposure(preorderKey: String?) {
        val json = JSONObject()
        
        
        
        sendExposure("preorder_banner_exposure", json)
    }

    fun trackShortDramaListClick(copywriting: String?) {
        val json = JSONObject()
            .put("click_position", "preorder_page")
            .put("drama_id", copywriting ?: "0")
        sendClick("short_drama_list_click", json)
    }

    fun trackShortDramaListExposure(copywriting: String?) {
        val json = JSONObject()
            .put("exposure_position", "preorder_page")
            .put("drama_id", copywriting ?: "0")
        sendExposure("short_drama_list_exposure", json)
    }

    /**
     * org.json drops a key whose value is null, so a null payFunnel or buttonName leaves showcase
     * or button_name out of the payload rather than sending null. A null episodeKey becomes
     * drama_id "0".
     */
    fun buildButtonParams(
        episodeKey: String?,
        payFunnel: String?,
        buttonName: String?
    ): JSONObject {
        return JSONObject()
            .put("drama_id", episodeKey ?: "0")
            .put("showcase", payFunnel)
            .put("button_name", buttonName)
    }

    fun sendExposure(suffix: String, json: JSONObject) {
        ViewExposureEventUtil.sendExposureNoView(suffix, json)
    }

    fun sendClick(suffix: String, json: JSONObject) {
        ClickEventUtil.sendClickEvent(suffix, json)
    }

    /**
     * preorder_type goes through getPreorderTypeValue, so an unknown or null deepLink is sent as
     * an empty string and the key is never omitted.
     */
    fun buildPayFunnelJson(copywriting: String?, payFunnel: String?, deepLink: String?): JSONObject {
        return JSONObject()
            .put("drama_id", copywriting ?: "0")
            .put("showcase", payFunnel)
            .put("preorder_type", getPreorderTypeValue(deepLink))
    }

    fun trackFaqClick() {
        sendClick("faq_click", JSONObject())
    }

    fun trackFaqQuestionClick(questionId: String?) {
        val json = JSONObject().put("question_id", questionId ?: "")
        sendClick("faq_question_click", json)
    }

    /**
     * Uses the generic button_click event with a fixed button_name, the same event name that
     * trackButtonClick sends.
     */
    fun trackMorePreorderClick(showcase: String?) {
        val json = JSONObject()
            .put("drama_id", showcase ?: "0")
            .put("button_name", "Mor_Pre_orders")
        sendClick("button_click", json)
    }

    fun trackMorePreorderExposure(showcase: String?) {
        val json = JSONObject()
            .put("drama_id", showcase ?: "0")
            .put("button_name", "Mor_Pre_orders")
        sendExposure("button_exposure", json)
    }

    fun trackDramaDetailView(showcase: String?, source: String?) {
        val json = JSONObject()
            .put("drama_id", showcase ?: "0")
            .put("source", source ?: "")
        sendClick("preorder_drama_detail_page_view", json)
    }

    /**
     * showcase and buttonName are non-null here, so the builder always writes both the showcase
     * and button_name fields.
     */
    fun trackButtonClick(episodeKey: String?, showcase: String, buttonName: String) {
        val json = buildButtonParams(episodeKey, showcase, buttonName)
        sendClick("button_click", json)
    }

    fun trackButtonExposure(episodeKey: String?, showcase: String, buttonName: String) {
        val json = buildButtonParams(episodeKey, showcase, buttonName)
        sendExposure("button_exposure", json)
    }

    /**
     * The CTA check comes first. A cta of REMIND_ME with a deepLink of PREORDER_TYPE_ONGOING
     * yields "remind_me". Only when cta doesn't match does deepLink pick a Pre-order label, and
     * anything else gives "".
     */
    fun getTrackingLabel(cta: String?, deepLink: String?): String {
        return when {
            "PREORDER_CTA_STATUS_REMIND_ME" == cta -> "remind_me"
            "PREORDER_TYPE_COMING_SOON" == deepLink -> "Pre-order_coming_soon"
            "PREORDER_TYPE_ONGOING" == deepLink -> "Pre-order_ongoing"
            else -> ""
        }
    }

    fun trackCoinProductClick(copywriting: String?, showcase: String, deepLink: String?) {
        val json = buildPayFunnelJson(copywriting, showcase, deepLink)
        sendClick("coin_product_click", json)
    }

    fun trackCoinProductExposure(copywriting: String?, showcase: String, deepLink: String?) {
        val json = buildPayFunnelJson(copywriting, showcase, deepLink)
        sendExposure("coin_product_exposure", json)
    }

    /**
     * Sent as an exposure, not a click, with the same pay funnel fields as the coin product
     * events.
     */
    fun trackPreorderConfirmView(copywriting: String?, showcase: String, deepLink: String?) {
        val json = buildPayFunnelJson(copywriting, showcase, deepLink)
        sendExposure("preorder_confirm_view", json)
    }

    /**
     * Maps only the two known deepLink values. For example, "PREORDER_TYPE_ONGOING" gives
     * "ongoing", while null or any other value gives "".
     */
    fun getPreorderTypeValue(deepLink: String?): String {
        return when (deepLink) {
            "PREORDER_TYPE_COMING_SOON" -> "coming_soon"
            "PREORDER_TYPE_ONGOING" -> "ongoing"
            else -> ""
        }
    }
}
