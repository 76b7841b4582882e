/*
 * Bottom sheet popup that lists the given FAQ entries, with the expand and collapse behaviour
 * supplied by PreOrderFaqAdapter. super.onCreate runs first. After that, the close icon and the
 * list are looked up in the layout from getImplLayoutId. The icon dismisses the popup, and the
 * list gets a linear layout manager and a new adapter over faqs.
 */
package com.calvatec.app.preorder

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.valvazo.playhouse.model.entity.preorder.PreorderFaq
import com.calvatec.app.R

class PreOrderFaqPopup(
    context: Context,
    private val faqs: List<PreorderFaq>
) : BottomPopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_preorder_faq

    /**
     * Height is capped at 70% of the screen height, so 2000 gives 1400.
     */
    override fun getMaxHeight() = (XPopupUtils.getScreenHeight(context) * 0.7).toInt()

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }

        val rv = findViewById<RecyclerView>(R.id.rvFaq)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = PreOrderFaqAdapter(faqs)
    }
}
