// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (not served): one listener for
// both refresh and load more, as the app's paginated screens implement it.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
