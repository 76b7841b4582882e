/*
 * Wraps the content view of a refresh layout. It reports whether refresh or load-more may begin,
 * applies scroll offsets against trigger distances and lays out content between header and footer.
 * It also forwards touches and accepts a ScrollChecker.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public interface RefreshContentHandler {
    boolean canRefresh();
    boolean canLoadMore();
    void setUpdateEnabled(boolean enabled);
    View getView();
    View getScrollableView();
    void setScrollChecker(ScrollChecker checker);
    void onScroll(int distance, int headerTriggerDistance, int footerTriggerDistance);
    void onLayoutContent(RefreshLayout layout, View header, View footer);
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int type);
    void onTouch(MotionEvent event);
}
