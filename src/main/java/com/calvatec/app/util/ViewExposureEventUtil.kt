/*
 * Builds JSON payloads for drama-list and task exposure events and passes them to EventTracker2.
 * The sendExposureView overloads register a View through trackExposure, while sendExposureNoView
 * sends through trackEvent at once. The two drama-list builders fill the same keys under the same
 * rules: they leave out null or empty optional fields and add an A/B-test prefix to tab_name and
 * exposure_position for home cards.
 */
package com.calvatec.app.util

import android.text.TextUtils
import android.view.View
import com.valvazo.common.util.ABTestUtil
import org.json.JSONException
import org.json.JSONObject

object ViewExposureEventUtil {

    /**
     * A failure in the tracker is caught and only its stack trace is printed, so callers never see
     * it.
     */
    fun removeExposureView(view: View) {
        try {
            analytics.EventTracker2.getInstance().removeExposureView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 普通埋点 不带曝光（视图可见之后再触发）
     */
    @Throws(JSONException::class)
    fun sendExposureNoView(
        dramaId: String? = "0",
        tabName: String? = "",
        dramaColumnName: String? = "",
        dramaCategory: String? = "",
        exposurePosition: String,
        exposureSuperscript: String? = "", // 曝光角标
        isHomeCard: Boolean = false
    ) {
        //首页卡片埋点加 AB 测试前缀以做区分
        val abTestPre = if (isHomeCard) ABTestUtil.getHomeCardABTestPre() else ""
        val event: JSONObject = JSONObject()
        // A null dramaId leaves out drama_id, but an empty one is still written, unlike the other
        // optional fields.
        if (dramaId != null) {
            event.put("drama_id", dramaId)
        }
        if (dramaColumnName != null && !TextUtils.isEmpty(dramaColumnName)) {
            event.put("drama_columns_name", dramaColumnName)
        }
        if (tabName != null && !TextUtils.isEmpty(tabName)) {
            event.put("tab_name", abTestPre + tabName)
        }
        if (dramaCategory != null && !TextUtils.isEmpty(dramaCategory)) {
            event.put("drama_category", dramaCategory)
        }
        // exposure_position uses the column name before exposurePosition. For example, column
        // "Hot" with prefix "P" gives "PHot", while an empty column gives "P" followed by
        // exposurePosition.
        if (dramaColumnName != null && !TextUtils.isEmpty(dramaColumnName)) {
            event.put("exposure_position", abTestPre + dramaColumnName)
        } else {
            event.put("exposure_position", abTestPre + exposurePosition)
        }
        if (exposureSuperscript != null && !TextUtils.isEmpty(exposureSuperscript)) {
            event.put("exposure_superscript", exposureSuperscript)
        }
        // Sent at once through trackEvent, with no view attached.
        analytics.EventTracker2.getInstance().trackEvent("short_drama_list_exposure", event)
    }

    /**
     * Sends a payload built by the caller at once, with no view and no added fields.
     */
    fun sendExposureNoView(event: String, jsonObject: JSONObject) {
        analytics.EventTracker2.getInstance().trackEvent(event, jsonObject)
    }

    /**
     * 曝光埋点
     */
    fun sendExposureView(
        view: View,
        dramaId: String? = "0",
        tabName: String? = "",
        dramaColumnName: String? = "",
        dramaCategory: String? = "",
        exposurePosition: String,
        exposureSuperscript: String? = "", // 曝光角标
        isHomeCard: Boolean = false
    ) {
        //首页卡片埋点加 AB 测试前缀以做区分
        val abTestPre = if (isHomeCard) ABTestUtil.getHomeCardABTestPre() else ""
        val event: JSONObject = JSONObject()
        if (dramaId != null) {
            event.put("drama_id", dramaId)
        }
        if (dramaColumnName != null && !TextUtils.isEmpty(dramaColumnName)) {
            event.put("drama_columns_name", dramaColumnName)
        }
        if (tabName != null && !TextUtils.isEmpty(tabName)) {
            event.put("tab_name", abTestPre + tabName)
        }
        if (dramaCategory != null && !TextUtils.isEmpty(dramaCategory)) {
            event.put("drama_category", dramaCategory)
        }
        if (dramaColumnName != null && !TextUtils.isEmpty(dramaColumnName)) {
            event.put("exposure_position", abTestPre + dramaColumnName)
        } else {
            event.put("exposure_position", abTestPre + exposurePosition)
        }
        if (exposureSuperscript != null && !TextUtils.isEmpty(exposureSuperscript)) {
            event.put("exposure_superscript", exposureSuperscript)
        }
        analytics.EventTracker2.getInstance().trackExposure("short_drama_list_exposure", view, event)
    }

    /**
     * This six-argument form always writes "no" as exposure_superscript and never adds the
     * home-card prefix.
     */
    fun sendExposureView(
        view: View,
        dramaId: String? = "0",
        tabName: String? = "",
        dramaColumnName: String? = "",
        dramaCategory: String? = "",
        exposurePosition: String
    ) {
        sendExposureView(
            view,
            dramaId,
            tabName,
            dramaColumnName,
            dramaCategory,
            exposurePosition,
            "no",
            false,
        )
    }

    /**
     * Registers the given event name and payload against the view without changing them.
     */
    fun sendExposureView(event: String, view: View, jsonObject: JSONObject) {
        analytics.EventTracker2.getInstance().trackExposure(event, view, jsonObject)
    }

    /**
     * 任务曝光卡片
     */
    fun sendTaskExposureView(view: View, taskType: String? = "", jsonObject: JSONObject?) {
        val event: JSONObject = JSONObject()
        if (taskType != null) {
            // taskType goes through ClickEventUtil.convertTaskEvent before it is stored, and a
            // null taskType leaves the key out.
            event.put("task_type", ClickEventUtil.convertTaskEvent(taskType))
        }
        // Every key of the extra object is copied in, so an extra task_type key replaces the
        // converted one.
        if (jsonObject != null) {
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.get(key)
                event.put(key, value)
            }
        }
        analytics.EventTracker2.getInstance().trackExposure("task_exposure", view, event)
    }
}
