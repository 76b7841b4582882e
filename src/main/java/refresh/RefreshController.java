/*
 * Fluent configuration of a refresh container; setters return the controller so calls can be
 * chained. It covers drag and trigger rates, header and footer heights, whether refresh,
 * load-more, overscroll and nested scrolling are enabled, footer behaviour and colors. It also
 * exposes the current state, layout and footer.
 */
package refresh;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 支持控制自动刷新
 */
public interface RefreshController {
    /**
     * Overloaded with setHeaderHeight(float heightDp): an int argument selects this version and a
     * float argument selects the dp one, so literal types decide which applies.
     */
    RefreshController setHeaderHeight(int height);
    RefreshController setFooterMaxDragRate(float rate);
    RefreshController setEnableOverScroll(boolean enableOverScroll);
    RefreshController setFooterTriggerRate(float rate);

    RefreshController autoRefresh();
    RefreshController setEnableNestedScrolling(boolean joinOnce);
    RefreshController setEnableScrollContentWhenLoaded(boolean loading);
    RefreshController setEnableRefreshing(boolean needRefresh);
    RefreshController setDragRate(float dragRateY);
    RefreshController setPrimaryColors(int... primaryColor);
    RefreshController setHeaderMaxDragRate(float headerMaxDragRate);
    RefreshController setEnableLoadMore(boolean enableLoadMore);

    RefreshState getState();
    ViewGroup getLayout();
    RefreshFooter getRefreshFooter();
    RefreshController setEnableAutoLoadMore(boolean enableAutoLoadMore);
    RefreshController setEnableFooterTranslation(boolean pullUpToLoad);
    RefreshController setHeaderHeight(float heightDp);
    RefreshController setFooterHeight(float heightDp);
    RefreshController setEnableLoadMoreWhenContentNotFull(boolean enabled);
    RefreshController setEnableOverScrollDrag(boolean enabled);
    RefreshController setEnableFooterFollowWhenNoMoreData(boolean enabled);
    RefreshController setPrimaryColorsId(int... primaryColorId);
}
