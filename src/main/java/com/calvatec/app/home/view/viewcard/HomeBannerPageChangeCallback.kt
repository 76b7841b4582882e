/*
 * On each page selection, stores the raw pager position in the card, then passes it with its real
 * data index (0 without adapter).
 */
package com.calvatec.app.home.view.viewcard

import androidx.viewpager2.widget.ViewPager2

import app.home.card.HomeBannerCard

/**
 * 滑动后进行修正
 */
class HomeBannerPageChangeCallback : ViewPager2.OnPageChangeCallback() {
    lateinit var card: HomeBannerCard
    override fun onPageSelected(position: Int) {
        card.setCurrentPosition(position)
        val realPostion = card.getAdapter()?.getRealPosition(position) ?: 0
        card.selectItemFrom(realPostion, position)
    }
}
