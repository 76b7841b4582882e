/*
 * Shows a centered popup built from a PopupModel: an image loaded with Glide, a button labelled
 * with the model's button title, and a close icon. All three views share one click handler. The
 * close icon dismisses the popup and reports it as declined. The image or button opens the model's
 * jump URL when present, reports the popup as accepted, and dismisses it.
 */
package com.calvatec.app.rewards.xpopup

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.calvatec.app.R
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupModel
import com.calvatec.app.util.URLHandler

class PopupView(activity: Activity, popup: PopupModel) : CenterPopupView(activity), View.OnClickListener{

    var popup: PopupModel = popup
    var tv_image_view: ImageView? = null
    var tv_cancel: ImageView? = null
    var tv_button: TextView? = null
    var mActivity:Activity = activity

    init {
        addInnerContent()
    }

    override fun onCreate() {
        super.onCreate()
        tv_image_view = findViewById<View>(R.id.tv_image_view) as ImageView
        tv_cancel = findViewById<View>(R.id.tv_cancel) as ImageView
        tv_button = findViewById<View>(R.id.tv_button) as TextView
        tv_cancel?.setOnClickListener(this)
        tv_image_view?.setOnClickListener(this)
        tv_button?.setOnClickListener(this)
        tv_image_view?.let {
            Glide.with(context)
                .load(popup.imgUrl)
                .priority(Priority.HIGH)
                .into(it)
        }
        tv_button?.setText(popup.buttonTitle)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_popup_view
    }
    /**
     * Uses the configured maxWidth unless it is 0, in which case the width is the app width minus
     * the dp_100 dimension. If dp_100 resolves to 300 px on an app 1080 px wide, that gives 780.
     * Returns 0 when popupInfo is null.
     */
    override fun getMaxWidth(): Int {
        return popupInfo?.let{
            var mw = it.maxWidth
            if (mw == 0) {
                mw = XPopupUtils.getAppWidth(context) - resources.getDimensionPixelSize(R.dimen.dp_100)
            }
             mw
        }?:0
    }
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        if (v == tv_cancel) {
            dismiss()
            PopupManager.report(popup, false)
        }else if (v == tv_image_view || v == tv_button) {
            popup.jumpUrl?.let {
                URLHandler.open(Uri.parse(it), mActivity)
            }
            PopupManager.report(popup, true)
            dismiss()
        }
    }
}
