/*
 * Picks which server-configured popup to show at a screen position and shows it over an Activity.
 * fetchPopuplist restores saved per-popup display records and requests the popup list, then caches
 * the list and prefetches its images. getNeedDisplayPopup scans that cached list, and
 * recordPopupDisplay updates and saves the chosen popup's record. showPopupView ties these
 * together, so nothing is shown until the list has arrived.
 */
package com.calvatec.app.util

import android.app.Activity
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.valvazo.base.R
import com.valvazo.common.util.UserActiveRecorder
import com.calvatec.app.rewards.xpopup.LoginPopupView
import com.calvatec.app.rewards.xpopup.PopupView
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.livedata.StateLiveData
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import storage.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PopupManager {

    /**
     * Preferences key under which the whole id-to-record map is kept as one JSON string.
     */
    private val User_Popup_Record = "User_Popup_Record"
    private var popupList  = emptyList<PopupModel>()
    private val popupResult =  StateLiveData<PopupResult>()

    /**
     * Parses text in the formatter's pattern and the device's default time zone into epoch
     * milliseconds; malformed text makes parse throw ParseException.
     */
    fun convertToTimeInterval(str: String): Long {
        val date = dateFormatter.parse(str) as Date
        return date.time
    }

    fun fetchPopuplist(){
        // Records are restored only while no list is cached, so a refetch keeps the in-memory
        // counts instead of rereading them.
        if(popupList.isEmpty()){
            val localRecord = PreferenceStore.getString(User_Popup_Record)
            if(!localRecord.isNullOrEmpty()){
                popupDisplayRecord = Gson().fromJson<Map<String, PopupRecord>>(localRecord, object : TypeToken<Map<String, PopupRecord>>() {}.type).toMutableMap()
            }
        }

        popupResult.launchAndSmartPost {
            "popup/list".http().post<ShortVideoResponse<PopupResult>>().await()?.data
        }
            popupResult.observeForever {
                it?.let {
                    // A null popups field leaves the previously cached list in place.
                    it.popups?.let {
                        popupList = it
                        // 预加载图片
                        popupList.forEach {
                            // submit() loads each image into Glide's caches with no target, so
                            // showing it later can be served from the cache.
                            Glide.with(Utils.getApp().applicationContext).load(it.imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).submit()
                        }
                    }
                }
            }

    }

    /**
     * Keyed by popup id, holding how often and when that popup was last shown.
     */
    private var popupDisplayRecord :MutableMap<String, PopupRecord> =  mutableMapOf()

    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Returns the first popup, in list order, that matches the position, condition, start/end
     * window, limitCount and limitPeriod, and records it before returning, so a hit counts as
     * shown. With limitCount 3 and displayCount 2 it qualifies, and the count becomes 3, which
     * blocks it next time. With no record, lastDisplayTime is 0, so the period check passes.
     */
    fun getNeedDisplayPopup(position: PopupPosition, conditions: List<PopupConditions>): PopupModel?{
        Log.d("PopupManager", "getNeedDisplayPopup  localRecord: $popupDisplayRecord")
        val curTime = System.currentTimeMillis()

        popupList.forEach {
            val localRecord = popupDisplayRecord[it.id]
            Log.d("PopupManager", "getNeedDisplayPopup  localRecord: ${popupDisplayRecord}")
            // 命中第一个符合规则的弹窗即展示
            if(it.position() == position && conditions.contains(it.condition())
                && convertToTimeInterval(it.startTime) < curTime && convertToTimeInterval(it.endTime) > curTime
                && (localRecord?.displayCount ?: 0) < it.limitCount
                && curTime - (localRecord?.lastDisplayTime ?: 0L) > it.limitPeriod
                ){
                // An ActiveTrigger popup also needs the recorded active time to exceed
                // conditionValue (null counts as 0); otherwise the scan continues with later
                // popups.
                if(it.condition() ==  PopupConditions.ActiveTrigger){
                    if((it.conditionValue?.toLong() ?: 0L) < UserActiveRecorder.recordActiveTimeInterval()){
                        recordPopupDisplay(it)
                        return it
                    }
                }else{
                    recordPopupDisplay(it)
                    return it
                }
            }
        }
        return null
    }


    fun recordPopupDisplay(popup: PopupModel){
        val localRecord: PopupRecord = popupDisplayRecord[popup.id] ?: PopupRecord()
        // The larger of the local count and popupCount is used, so local 1 and popupCount 4 give
        // 5.
        localRecord.displayCount = maxOf(localRecord.displayCount, popup.popupCount) + 1
        localRecord.lastDisplayTime = System.currentTimeMillis()
        popupDisplayRecord[popup.id] = localRecord
        Log.d("PopupManager", "recordPopupDisplay: ${localRecord}")
        val jsonStr = Gson().toJson(popupDisplayRecord)
        PreferenceStore.putString(User_Popup_Record, jsonStr)
    }

    fun report(popup: PopupModel, click : Boolean){

    }

    private var popupView: BasePopupView? = null

    /**
     * Returns false when a popup is still showing or none qualifies; the isShow check comes first
     * so no display is recorded for a popup that never appears.
     */
    fun showPopupView(activity: Activity, position: PopupPosition, conditions: List<PopupConditions>): Boolean {
        if (popupView?.isShow() == true) {
            return false
        }
        getNeedDisplayPopup(position, conditions)?.let {
            // Back-press, outside-touch and drag dismissal are all off, so each popup view has to
            // dismiss itself.
            if (it.condition() == PopupConditions.FirstLaunch && it.position()  == PopupPosition.Profile) {
                popupView = XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .enableDrag(false)
                    .navigationBarColor(activity.resources.getColor(R.color.black))
                    .asCustom(LoginPopupView(activity, it))
            }else{
                popupView = XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .enableDrag(false)
                    .navigationBarColor(activity.resources.getColor(R.color.black))
                    .asCustom(PopupView(activity, it))
            }
            popupView?.show()
            return true
        }
        return false
    }


}
