// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (not served), under the name the
// app's paginated screens import.
package listener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
