/*
 * Full-screen confirmation popup: confirm runs the supplied action and then closes the popup,
 * while cancel only closes it. Both buttons are wired in onCreate, once the layout from
 * getImplLayoutId is in place.
 */
package com.calvatec.app.search.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvatec.app.R

class HistoryDeletePopupView(context: Context, val action: () -> Unit) :
    FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.history_delete_dialog_view
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    lateinit var tvConfig: TextView

    lateinit var tvCancel: TextView


    private fun initView() {
        tvConfig = findViewById(R.id.tv_confirm)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfig.setOnClickListener {
            // The action runs before dismiss, so the caller's work starts while the popup is still
            // showing.
            action()
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

}
