/*
 * Vertical linear layout for home rows, with vertical scrolling always reported as unavailable.
 */
package com.calvatec.app.home.view.viewcard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class HomeRowLayoutRowManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
