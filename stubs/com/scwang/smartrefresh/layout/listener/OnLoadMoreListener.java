// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (old jcenter only, not served).
package com.scwang.smartrefresh.layout.listener;

import refresh.RefreshController;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshController refreshLayout);
}
