/*
 * A ViewPager whose finger swiping can be switched off through canSwipe. When it is off, both
 * touch hooks return false, so the pager neither takes touches from its pages nor handles drags
 * itself.
 */
package com.calvatec.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can disable slide switching.
 */
public class NoSwipeViewPager extends ViewPager {

    //是否能滑动
    public boolean canSwipe = true;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //正常滑动返回true
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so with canSwipe false the ViewPager touch logic never runs and no drag
        // starts.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    //正常滑动返回true
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }

    /**
     * Setting false does not block setCurrentItem, which is not overridden here.
     */
    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }
}
