// Stand-in for SmartRefreshLayout 1.x's OnStateChangedListener (not served), under the name the
// app's refresh API (refresh/RefreshComponent) imports.
package listener;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import refresh.RefreshLayout;

public interface RefreshListener {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
