/*
 * Handles only a CoordinatorLayout container: it calls refreshLayout.c().f(false) and registers an
 * offset listener on every direct AppBarLayout child, which forwards expanded and collapsed state
 * to the scroll listener through j. Any other container is left untouched.
 */
package ui.scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import refresh.h;

public class AppBarScrollBinder {

    public static void attachScrollListeners(
            View containerView,
            h refreshLayout,
            o4.a_2 scrollStateListener) {
        // Any Throwable, including one from a null refreshLayout, is caught and printed, so setup
        // failures never reach the caller.
        try {
            if (containerView instanceof CoordinatorLayout) {
                refreshLayout.c().f(false);

                ViewGroup coordinatorLayout = (ViewGroup) containerView;
                // Walks the children from last to first; each AppBarLayout found gets its own
                // listener, so several app bars each report.
                for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
                    View child = coordinatorLayout.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        final AppBarLayout appBarLayout = (AppBarLayout) child;
                        // Example with a total scroll range of 200: an offset of 0 reports (true,
                        // false), -200 reports (false, true) and -50 reports (false, false).
                        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // Reports whether the app bar is fully expanded and whether it is fully collapsed.
                                scrollStateListener.j(offset >= 0,
                                        appBarLayout.getTotalScrollRange() + offset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
