// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (old jcenter only, not served).
package com.scwang.smartrefresh.layout.listener;

import refresh.RefreshController;

public interface OnRefreshListener {
    void onRefresh(RefreshController refreshLayout);
}
