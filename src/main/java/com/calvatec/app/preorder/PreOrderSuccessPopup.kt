/*
 * Shows a bottom popup with a preorder success message: the title always shows, the subtitle and
 * description hide when null or empty, and the close icon dismisses it.
 */
package com.calvatec.app.preorder

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.calvatec.app.R

class PreOrderSuccessPopup(
    context: Context,
    private val title: String?,
    private val subTitle: String?,
    private val desc: String?,
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_preorder_success

    /**
     * Caps the popup at 70% of the screen height. For example, 2400 gives 1680.
     */
    override fun getMaxHeight(): Int = (XPopupUtils.getScreenHeight(context) * 0.7).toInt()

    /**
     * The text views are filled only after super.onCreate(), so each call to findViewById runs
     * after the popup has been created.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvTitle).text = title ?: ""
        findViewById<TextView>(R.id.tvSubTitle).apply {
            text = subTitle ?: ""
            visibility = if (TextUtils.isEmpty(subTitle)) GONE else VISIBLE
        }
        findViewById<TextView>(R.id.tvDesc).apply {
            text = desc ?: ""
            visibility = if (TextUtils.isEmpty(desc)) GONE else VISIBLE
        }
    }
}
