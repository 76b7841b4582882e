/*
 * LinearLayoutManager built with a null context whose canScrollVertically always returns false.
 */
package com.calvatec.app.home.view.viewcard

import androidx.recyclerview.widget.LinearLayoutManager

class HomeTopDualSeriesCardLayoutRowManager protected constructor()
    : LinearLayoutManager(null) {
    override fun canScrollVertically(): Boolean = false
}
