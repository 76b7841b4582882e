package com.galrabex.androidktx.widget.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that ignores all touch input, so pages only change programmatically.
 */
class NoScrollViewPager : ViewPager {

    /**
     * Delegates with a null attribute set, so inflation and code construction share one path.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returning false never steals gestures from children, so they still get taps and drags.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    /**
     * Reporting the event unconsumed means swipes never move pages; only setCurrentItem changes
     * them.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
