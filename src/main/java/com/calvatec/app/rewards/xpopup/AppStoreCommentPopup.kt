/*
 * A full-screen star-rating prompt that reports the chosen score to the server and dismisses
 * itself only after that report returns. The rating bar updates a stored rating, which starts at
 * 5. Submitting runs the confirm callback, opens the app store for a 5, sends tracking events and
 * posts the score. Either server outcome moves the dismissal onto the main thread and reloads app
 * config. Quitting instead records the quit time and dismisses at once.
 */
package com.calvatec.app.rewards.xpopup

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.playhouse.model.entity.EmptyBean
import com.calvatec.app.R
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.databinding.XpopupAppstoreCommentBinding
import com.calvatec.app.util.RequestWrapApi
import storage.PreferenceStore
import toast.ToastUtil
import kotlinx.coroutines.GlobalScope
import googleservice.GoogleServiceChecker
import org.json.JSONObject
import analytics.EventTracker2
import callback.ResultCallback

/**
 * 应用商店评论提示弹窗
 */
class AppStoreCommentPopup(
    val ctx: Context,
    val showCase: String,
    val onConfirmEvent: (rating: Int) -> Unit,
    val onCancelEvent: () -> Unit,
    val onDismissEvent: ResultCallback<Int>?
) : FullScreenPopupView(ctx) {

    override fun getImplLayoutId(): Int = R.layout.xpopup_appstore_comment

    private lateinit var binding: XpopupAppstoreCommentBinding
    /**
     * Starts at 5, so submitting without touching the bar counts as a five-star rating.
     */
    private var rating: Int = 5
    var requestApi : RequestWrapApi = RequestWrapApi()

    override fun onCreate() {
        super.onCreate()
        binding = XpopupAppstoreCommentBinding.bind(popupImplView)
        // The bar reports a Float and updateRating truncates it, so 3.5 is stored as 3.
        binding.ratingBar.setOnRatingChangeListener { rating ->
            updateRating(rating)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, whether from quit or after the report returns, and always
        // passes 0.
        onDismissEvent?.onResult(0)
    }

    override fun onShow() {
        super.onShow()
        // Click handlers are attached here rather than in onCreate, so they are set once the popup
        // is showing.
        binding.tvQuit.setOnClickListener(::onQuitClick)
        binding.tvGo.setOnClickListener(::onSubmitClick)
        val data = JSONObject()
        data.put(
            "showcase",
            showCase
        )
        EventTracker2.getInstance().track("starreview_pop_exposure", data)
    }

    private fun dismissWithThanks() {
        // A 5 has already been sent to the app store, so the thank-you toast is shown only for
        // lower ratings.
        if (rating != 5) {
            ToastUtil.showRes(R.string.app_store_comment_thank_you)
        }
        dismiss()
    }

    private fun updateRating(rating: Float) {
        this.rating = rating.toInt()
    }

    private fun onQuitClick(view: View?) {
        Tracker.onClick(view)
        onCancelEvent()
        // Stores the current time in milliseconds under "key_appstore_quit_time" in
        // PreferenceStore.
        saveQuitTime()
        dismiss()
        EventTracker2.getInstance().sendEvent("review_cancel_click")
    }

    private fun onSubmitClick(view: View?) {
        Tracker.onClick(view)
        // Exceptions from the confirm callback or from opening the store are caught and printed,
        // so the tracking event and the score report below still run.
        try {
            onConfirmEvent(rating)
            if (rating == 5) {
                GoogleServiceChecker.openAppStore(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jsonObj = JSONObject()
        jsonObj.put(
            "showcase",
            showCase
        )
        jsonObj.put(
            "rating",
            rating
        )
        EventTracker2.getInstance().track("review_submit_click", jsonObj)

        // The popup is not dismissed here; it stays open until reportScore's success or error
        // callback runs.
        reportScore(rating, showCase)
    }



    private fun onReportSuccess(data: EmptyBean) {
        scheduleDismissOnMain()
    }

    private fun onReportError(it: String) {
        scheduleDismissOnMain()
    }

    private fun ignoreReportResult(errorCode: String?, httpCode: Int?, errorMsg: String?) {
    }

    private fun scheduleDismissOnMain() {
        // Dismissal is handed to MainThreadExecutor.runOnMainThread because the request callbacks
        // need not arrive on the main thread.
        MainThreadExecutor.runOnMainThread {
            dismissWithThanks()
        }
        val coroutineScope: LifecycleCoroutineScope? =
            (ctx as? LifecycleOwner)?.lifecycleScope
        ConfigManager.loadAppConfig(coroutineScope)
    }

    private fun saveQuitTime() {
        PreferenceStore.putLong(
            "key_appstore_quit_time",
            System.currentTimeMillis()
        )
    }

    private fun reportScore(rating: Int, showCase: String) {
        requestApi.postCommon(
            GlobalScope,
            "v1/app_score/report",
            EmptyBean::class.java,
            true,
            "okhttp",
            mutableMapOf<String, Any>(
                "score" to rating,
                "fromScene" to if (showCase == "payover_pop") "APP_SCORE_FROM_SCENE_PURCHASE" else "APP_SCORE_FROM_SCENE_VIDEO_PLAYER"
            ),
            { this.onReportSuccess(it) },
            { this.onReportError(it) },
            { errorCode, httpCode, errorMsg -> ignoreReportResult(errorCode, httpCode, errorMsg) }
        )
    }

}
