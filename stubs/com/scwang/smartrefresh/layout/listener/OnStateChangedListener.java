// Stand-in for SmartRefreshLayout 1.x's OnStateChangedListener (not served): told when the refresh
// state changes, on the app's refresh/ API.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import refresh.RefreshLayout;

public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
