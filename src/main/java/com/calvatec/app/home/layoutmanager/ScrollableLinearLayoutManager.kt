package com.calvatec.app.home.layoutmanager

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Always scrolls horizontally and forces every child to wrap_content width.
 */
class ScrollableLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // Returning true stops RecyclerView from
        // regenerating the params, so the forced width stays.
        lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        return true
    }
}
