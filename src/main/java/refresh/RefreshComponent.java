/*
 * Contract shared by refresh headers and footers. They receive pull progress, horizontal drag,
 * release and animation-start events, and react to layout state changes. They also supply their
 * view and spinner style, color themselves and return an int from onFinish.
 */
package refresh;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshComponent extends OnStateChangedListener {
    void onPullingProgress(float percent, int pullOffset, int headerHeight);
    void onHorizontalDrag(RefreshController controller, int xMovement, int yMovement);
    void onReleased(boolean isHover, float percent, int pullOffset, int headerHeight, int maxDragHeight);
    void onStartAnimator(RefreshController controller, int headerHeight, int maxDragHeight);
    void setPrimaryColors(int... colors);
    void onStateChanged(RefreshLayout layout, int oldState, int newState);
    View getView();
    SpinnerStyle getSpinnerStyle();
    int onFinish(RefreshController controller, boolean refreshing);
    boolean isSupportHorizontalDrag();
}
