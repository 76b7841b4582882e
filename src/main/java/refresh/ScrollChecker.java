/*
 * Decides whether a target view can still scroll up or down.
 */
package refresh;

import android.view.View;

public interface ScrollChecker {
    boolean canScrollUp(View targetView);
    boolean canScrollDown(View targetView);
}
