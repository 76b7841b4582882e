/*
 * Horizontal (orientation 0), non-reversed linear layout that always refuses vertical scrolling.
 */
package com.calvatec.app.home.view.viewcard

import androidx.recyclerview.widget.LinearLayoutManager

class HomeTopDualSeriesLayoutRowManager : LinearLayoutManager(null, 0, false) {

    override fun canScrollVertically(): Boolean = false
}
