// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, old jcenter only, not served). It
// implements the library API that the app keeps under its own names in refresh/: a pull down past
// the header height refreshes, a pull up (or reaching the end of the content) loads more, each
// calls its listener, and finishRefresh/finishLoadMore let the header or footer show the result
// and slide back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.ScrollBoundaryDecider;

import refresh.FooterFactory;
import refresh.HeaderFactory;
import refresh.RefreshComponent;
import refresh.RefreshContentHandler;
import refresh.RefreshController;
import refresh.RefreshFooter;
import refresh.RefreshHeader;
import refresh.RefreshInitializer;
import refresh.RefreshLayout;
import refresh.ScrollChecker;

public class SmartRefreshLayout extends FrameLayout implements RefreshController {
    private static HeaderFactory defaultHeaderFactory;
    private static FooterFactory defaultFooterFactory;
    private static RefreshInitializer defaultInitializer;

    private RefreshState state = RefreshState.None;
    private RefreshComponent header;
    private RefreshComponent footer;
    private View content;
    private int spinner;
    private int headerHeight;
    private int footerHeight;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2f;
    private float footerTriggerRate = 1f;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetManually;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollDrag;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScroll = true;
    private boolean enableNestedScrolling = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableFooterTranslation = true;
    private boolean enableFooterFollowWhenNoMoreData;
    private boolean noMoreData;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private ScrollBoundaryDecider scrollBoundaryDecider;
    private ScrollChecker scrollChecker;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean draggingDown;
    private final Kernel kernel = new Kernel();
    private final Content contentHandler = new Content();

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(100);
        footerHeight = dp(60);
        if (defaultInitializer != null) {
            defaultInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(HeaderFactory factory) {
        defaultHeaderFactory = factory;
    }

    public static void setDefaultRefreshFooterCreator(FooterFactory factory) {
        defaultFooterFactory = factory;
    }

    public static void setDefaultRefreshInitializer(RefreshInitializer initializer) {
        defaultInitializer = initializer;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
    }

    private void setUp() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                    break;
                }
            }
            if (content != null) {
                content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> autoLoadMoreIfAtEnd());
            }
        }
        if (header == null && defaultHeaderFactory != null) {
            setRefreshHeader(defaultHeaderFactory.createHeader(getContext(), this));
        }
        if (footer == null && defaultFooterFactory != null) {
            setRefreshFooter(defaultFooterFactory.createFooter(getContext(), this));
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        return setRefreshHeader((RefreshComponent) newHeader);
    }

    private SmartRefreshLayout setRefreshHeader(RefreshComponent newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
            if (primaryColors != null) {
                newHeader.setPrimaryColors(primaryColors);
            }
        }
        moveSpinner(spinner, false);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        return setRefreshFooter((RefreshComponent) newFooter);
    }

    private SmartRefreshLayout setRefreshFooter(RefreshComponent newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
            if (primaryColors != null) {
                newFooter.setPrimaryColors(primaryColors);
            }
            if (newFooter instanceof RefreshFooter) {
                ((RefreshFooter) newFooter).setNoMoreData(noMoreData);
            }
        }
        moveSpinner(spinner, false);
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return header instanceof RefreshHeader ? (RefreshHeader) header : null;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer instanceof RefreshFooter ? (RefreshFooter) footer : null;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- listeners ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!loadMoreSetManually && listener != null);
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        scrollBoundaryDecider = decider;
        return this;
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setHeaderHeight(int height) {
        headerHeight = height;
        if (header != null) {
            header.getView().getLayoutParams().height = height;
            header.getView().requestLayout();
        }
        moveSpinner(spinner, false);
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        return setHeaderHeight(dp(heightDp));
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        if (footer != null) {
            footer.getView().getLayoutParams().height = footerHeight;
            footer.getView().requestLayout();
        }
        moveSpinner(spinner, false);
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefreshing(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetManually = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScroll(boolean enabled) {
        enableOverScroll = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScrolling(boolean enabled) {
        enableNestedScrolling = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterTranslation(boolean enabled) {
        enableFooterTranslation = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        enableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        return setPrimaryColors(colors);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer instanceof RefreshFooter) {
            ((RefreshFooter) footer).setNoMoreData(noMore);
        }
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    // ---- refresh and load more ----

    @Override
    public SmartRefreshLayout autoRefresh() {
        if (state == RefreshState.None && enableRefresh) {
            setState(RefreshState.PullDownToRefresh);
            setState(RefreshState.ReleaseToRefresh);
            startRefresh();
        }
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        animateSpinner(headerHeight);
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, maxHeaderDrag());
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (noMoreData) {
            animateSpinner(enableFooterFollowWhenNoMoreData ? -footerHeight : 0);
            setState(RefreshState.None);
            return;
        }
        setState(RefreshState.LoadReleased);
        animateSpinner(-footerHeight);
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.onStartAnimator(this, footerHeight, maxFooterDrag());
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            return this;
        }
        int delay = header != null ? header.onFinish(this, success) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                animateSpinner(0);
                setState(RefreshState.None);
            }
        }, Math.max(0, delay));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state != RefreshState.Loading && state != RefreshState.LoadReleased) {
            return this;
        }
        int delay = footer != null ? footer.onFinish(this, success) : 0;
        setState(RefreshState.LoadFinish);
        postDelayed(() -> {
            if (state == RefreshState.LoadFinish) {
                animateSpinner(noMoreData && enableFooterFollowWhenNoMoreData ? -footerHeight : 0);
                if (enableScrollContentWhenLoaded && content != null) {
                    content.scrollBy(0, 1);
                }
                setState(RefreshState.None);
            }
        }, Math.max(0, delay));
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(kernel, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(kernel, old, newState);
        }
    }

    // ---- spinner ----

    private int maxHeaderDrag() {
        return (int) (headerHeight * headerMaxDragRate);
    }

    private int maxFooterDrag() {
        return (int) (footerHeight * footerMaxDragRate);
    }

    private void moveSpinner(int distance, boolean isDragging) {
        spinner = distance;
        if (content != null && (distance >= 0 || enableFooterTranslation)) {
            content.setTranslationY(distance);
        }
        if (header != null) {
            header.getView().setTranslationY(distance - headerHeight);
            if (distance > 0) {
                float percent = headerHeight == 0 ? 0f : distance * 1f / headerHeight;
                header.onPullingProgress(percent, distance, headerHeight);
                if (multiPurposeListener != null && header instanceof RefreshHeader) {
                    multiPurposeListener.onHeaderMoving((RefreshHeader) header, isDragging, percent, distance, headerHeight, maxHeaderDrag());
                }
            }
        }
        if (footer != null) {
            footer.getView().setTranslationY(footerHeight + Math.min(0, distance));
            if (distance < 0 && multiPurposeListener != null && footer instanceof RefreshFooter) {
                float percent = footerHeight == 0 ? 0f : -distance * 1f / footerHeight;
                multiPurposeListener.onFooterMoving((RefreshFooter) footer, isDragging, percent, -distance, footerHeight, maxFooterDrag());
            }
        }
    }

    private ValueAnimator animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == target) {
            moveSpinner(target, false);
            return null;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
        return animator;
    }

    // ---- touch ----

    private boolean canRefreshNow() {
        if (!enableRefresh || state != RefreshState.None || content == null) {
            return false;
        }
        if (scrollBoundaryDecider != null) {
            return scrollBoundaryDecider.canRefresh(content);
        }
        if (scrollChecker != null) {
            return !scrollChecker.canScrollUp(content);
        }
        return !content.canScrollVertically(-1);
    }

    private boolean canLoadMoreNow() {
        if (!enableLoadMore || state != RefreshState.None || content == null) {
            return false;
        }
        if (!enableLoadMoreWhenContentNotFull && !content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            return false;
        }
        if (scrollBoundaryDecider != null) {
            return scrollBoundaryDecider.canLoadMore(content);
        }
        if (scrollChecker != null) {
            return !scrollChecker.canScrollDown(content);
        }
        return !content.canScrollVertically(1);
    }

    private void autoLoadMoreIfAtEnd() {
        if (enableAutoLoadMore && !noMoreData && content.canScrollVertically(-1) && canLoadMoreNow()) {
            startLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && canRefreshNow()) {
                        dragging = true;
                        draggingDown = true;
                        downY += touchSlop;
                    } else if (dy < -touchSlop && canLoadMoreNow()) {
                        dragging = true;
                        draggingDown = false;
                        downY -= touchSlop;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev);
                }
                float dy = (ev.getY() - downY) * dragRate * 2;
                if (draggingDown) {
                    int offset = (int) Math.max(0, Math.min(dy, maxHeaderDrag()));
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    moveSpinner(offset, true);
                } else {
                    int offset = (int) Math.min(0, Math.max(dy, -maxFooterDrag()));
                    setState(-offset >= footerHeight * footerTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    moveSpinner(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    if (header != null) {
                        header.onReleased(false, spinner * 1f / headerHeight, spinner, headerHeight, maxHeaderDrag());
                    }
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    setState(draggingDown ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    animateSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return false;
        }
    }

    /** The layout as its header and footer see it. */
    private class Kernel implements RefreshLayout {
        @Override
        public ValueAnimator animateSpring(int targetDistance) {
            return animateSpinner(targetDistance);
        }

        @Override
        public RefreshLayout setState(RefreshState newState) {
            SmartRefreshLayout.this.setState(newState);
            return this;
        }

        @Override
        public RefreshController getRefreshController() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshContentHandler getRefreshContent() {
            return contentHandler;
        }

        @Override
        public RefreshLayout setRefreshHeader(RefreshComponent component, boolean refreshing) {
            SmartRefreshLayout.this.setRefreshHeader(component);
            return this;
        }

        @Override
        public RefreshLayout setRefreshFooter(RefreshComponent component, int height) {
            footerHeight = height;
            SmartRefreshLayout.this.setRefreshFooter(component);
            return this;
        }

        @Override
        public RefreshLayout setEnableRefresh(boolean enabled) {
            SmartRefreshLayout.this.setEnableRefresh(enabled);
            return this;
        }

        @Override
        public RefreshLayout finishRefreshDelayed(int delay, boolean success) {
            postDelayed(() -> finishRefresh(success), delay);
            return this;
        }

        @Override
        public RefreshLayout moveSpinner(int distance, float xMovement, float startTime) {
            SmartRefreshLayout.this.moveSpinner(distance, true);
            return this;
        }

        @Override
        public RefreshLayout setFooter(RefreshComponent component, boolean keepFooterDuringLoad) {
            SmartRefreshLayout.this.setRefreshFooter(component);
            return this;
        }

        @Override
        public RefreshLayout setHeader(RefreshComponent component) {
            SmartRefreshLayout.this.setRefreshHeader(component);
            return this;
        }

        @Override
        public RefreshLayout resetStatus() {
            animateSpinner(0);
            SmartRefreshLayout.this.setState(RefreshState.None);
            return this;
        }
    }

    /** The scrolling content as the header and footer see it. */
    private class Content implements RefreshContentHandler {
        @Override
        public boolean canRefresh() {
            return canRefreshNow();
        }

        @Override
        public boolean canLoadMore() {
            return canLoadMoreNow();
        }

        @Override
        public void setUpdateEnabled(boolean enabled) {
            enableFooterTranslation = enabled;
        }

        @Override
        public View getView() {
            return content;
        }

        @Override
        public View getScrollableView() {
            return content;
        }

        @Override
        public void setScrollChecker(ScrollChecker checker) {
            scrollChecker = checker;
        }

        @Override
        public void onScroll(int distance, int headerTriggerDistance, int footerTriggerDistance) {
            SmartRefreshLayout.this.moveSpinner(distance, false);
        }

        @Override
        public void onLayoutContent(RefreshLayout layout, View headerView, View footerView) {
            SmartRefreshLayout.this.moveSpinner(spinner, false);
        }

        @Override
        public ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int type) {
            return a -> SmartRefreshLayout.this.moveSpinner((Integer) a.getAnimatedValue(), false);
        }

        @Override
        public void onTouch(MotionEvent event) {
            SmartRefreshLayout.this.onTouchEvent(event);
        }
    }
}
