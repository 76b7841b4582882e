/*
 * Operations on the refresh container: set its state, attach header and footer components, enable
 * refresh, move the spinner, animate a spring to a distance, finish a refresh after a delay and
 * reset. Most calls return the layout for chaining. A header can be attached with or without a
 * refreshing flag.
 */
package refresh;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    ValueAnimator animateSpring(int targetDistance);
    RefreshLayout setState(RefreshState state);
    RefreshController getRefreshController();
    RefreshContentHandler getRefreshContent();
    RefreshLayout setRefreshHeader(RefreshComponent header, boolean refreshing);
    RefreshLayout setRefreshFooter(RefreshComponent footer, int height);
    RefreshLayout setEnableRefresh(boolean enableRefresh);
    RefreshLayout finishRefreshDelayed(int refreshTime, boolean success);
    RefreshLayout moveSpinner(int distance, float xMovement, float startTime);
    RefreshLayout setFooter(RefreshComponent footer, boolean keepFooterDuringLoad);
    RefreshLayout setHeader(RefreshComponent header);
    RefreshLayout resetStatus();
}
