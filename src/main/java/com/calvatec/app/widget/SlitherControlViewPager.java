/*
 * Blocks swipes toward the next page on demand. The touch x is recorded on down and on every
 * accepted move, and while nextIsCanScrollble is false any move whose x did not increase is
 * consumed here and never reaches the pager's own handling.
 */
package com.calvatec.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlitherControlViewPager   extends ViewPager {

    public SlitherControlViewPager(Context context) {
        super(context);
    }

    public SlitherControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean nextIsCanScrollble = true;
    public float lastX = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // a leftward move is swallowed while scrolling to the next page is disabled
                if (ev.getX() - lastX > 0 || nextIsCanScrollble) {
                    lastX = ev.getX();
                } else {
                    // lastX is left unchanged, so later moves are still measured from the last
                    // accepted position.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setNextIsCanScrollble(boolean nextIsCanScrollble) {
        this.nextIsCanScrollble = nextIsCanScrollble;
    }
}
