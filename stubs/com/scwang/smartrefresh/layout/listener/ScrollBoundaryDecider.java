// Stand-in for SmartRefreshLayout 1.x's ScrollBoundaryDecider (not served): decides whether the
// content is at the edge where a pull may start.
package com.scwang.smartrefresh.layout.listener;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
