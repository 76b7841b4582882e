/*
 * Base for list screens that page by cursor. Subclasses supply the adapter, the refresh layout and
 * loadData(cursor), and each page comes back through the view model's paged-result LiveData into
 * onDataLoaded. initData(true) rewinds the view model's CURSOR to START_CURSOR before loading.
 * Load-more calls initData(false), so loading continues from whatever cursor the view model moved
 * to after the previous page. onDataLoaded treats a result whose currentCursorId equals
 * START_CURSOR as a first page that replaces the list, and any other result as a page to append.
 */
package com.valvazo.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvazo.base.R;
import com.valvazo.base.databinding.EmptyVideoListBinding;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.playhouse.model.base.BasePagedResult;

import refresh.RefreshController;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BasePaginate2Activity<VM extends BasePaginateViewModel<ITEM_DATA>, VB extends ViewBinding, ITEM_DATA> extends BaseMVActivity<VM, VB> implements OnRefreshLoadMoreListener {
    /**
     * Assigned by the subclass; onDataLoaded uses it with no null check, so it must be set before
     * the first result arrives.
     */
    public BaseQuickAdapter adapter;
    /**
     * Filled from getRefreshLayout() in initView; while it is null, onRefresh and onLoadMore
     * return without loading.
     */
    public SmartRefreshLayout refreshLayout;

    public BasePaginate2Activity() {
    }

    /**
     * Both empty-view types inflate EmptyVideoListBinding; the text falls back to the call-history
     * string whenever getEmptyTextRes() returns 0.
     */
    public View createEmptyView(ViewGroup parent) {
        View view;
        if (this.getEmptyViewType() == EmptyViewType.VIDEO) {
            EmptyVideoListBinding mEmptyViewBinding = EmptyVideoListBinding.inflate(LayoutInflater.from(this.mActivity), parent, false);
            mEmptyViewBinding.tvContent.setText(this.getEmptyTextRes() == 0 ? R.string.video_you_have_no_call_history : this.getEmptyTextRes());
            view = mEmptyViewBinding.getRoot();
        } else {
            EmptyVideoListBinding mEmptyViewBinding = EmptyVideoListBinding.inflate(LayoutInflater.from(this.mActivity), parent, false);
            mEmptyViewBinding.tvContent.setText(this.getEmptyTextRes() == 0 ? R.string.video_you_have_no_call_history : this.getEmptyTextRes());
            view = mEmptyViewBinding.getRoot();
        }
        // Tapping the empty view reloads the list
        view.setOnClickListener(v -> this.onEmptyViewClick(v));
        return view;
    }

    /**
     * 0 means no override, so createEmptyView uses its default string.
     */
    public int getEmptyTextRes() {
        return 0;
    }

    public EmptyViewType getEmptyViewType() {
        return EmptyViewType.VIDEO;
    }

    public abstract SmartRefreshLayout getRefreshLayout();

    /**
     * Records the click with the applog Tracker, then reruns initData(), which also shows the
     * loading dialog.
     */
    public final void onEmptyViewClick(View v) {
        Tracker.onClick(v);

        this.initData();
    }

    /**
     * There are three outcomes: an empty first page shows the empty view, a non-empty first page
     * replaces the list, and any later page is appended. A null result or null list is ignored,
     * which also leaves the loading dialog showing.
     */
    public void onDataLoaded(BasePagedResult result) {
        if (result != null && result.list != null) {
            if (result.getList().isEmpty() && result.getCurrentCursorId().equals(((BasePaginateViewModel) this.getViewModel()).START_CURSOR)) {
                this.adapter.setList(result.getList());
                this.adapter.setEmptyView(this.createEmptyView(this.adapter.getEmptyLayout()));
                this.refreshLayout.finishRefresh();
                this.refreshLayout.finishLoadMore();
            } else {
                if (result.getCurrentCursorId().equals(((BasePaginateViewModel) this.getViewModel()).START_CURSOR)) {
                    this.adapter.setList(result.getList());
                    this.refreshLayout.finishRefresh();
                } else {
                    this.adapter.addData(result.getList());
                    // Refreshes the last item that was there before the append: with 20 old items
                    // and 10 new ones, the size is 30 and 30 - 10 - 1 = 19.
                    this.adapter.notifyItemChanged(this.adapter.getData().size() - result.getList().size() - 1);
                    this.refreshLayout.finishLoadMore();
                }

                // A page shorter than PAGE_SIZE is taken as the final one; for example, with
                // PAGE_SIZE 20, a 7-item page leads to the C() call.
                if (result.getList().size() < ((BasePaginateViewModel) this.getViewModel()).PAGE_SIZE) {
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            this.dismissLoading();
        }

    }

    public boolean isLoadEnabled() {
        return true;
    }

    public abstract void loadData(String cursor);

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LocaleManager.INSTANCE.attachBaseContext(newBase);
    }

    @Override
    public void onLoadMore(RefreshController refreshLayout) {
        if (this.refreshLayout == null) {
            return;
        }
        this.initData(false);
    }

    @Override
    public void initData() {
        super.initData();
        this.showLoading();
    }

    @Override
    public void initData(Boolean isRefresh) {
        if (isRefresh) {
            ((BasePaginateViewModel) this.mViewModel).CURSOR = ((BasePaginateViewModel) this.mViewModel).START_CURSOR;
        }

        if (this.isLoadEnabled()) {
            this.loadData(((BasePaginateViewModel) this.mViewModel).CURSOR);
        }

    }

    @Override
    public void initObservable() {
        ((BasePaginateViewModel) this.getViewModel()).getPagedResultLiveData().observe(this, new Observer<BasePagedResult>() {
            @Override
            public void onChanged(BasePagedResult result) {
                onDataChanged(result);
            }

            void onDataChanged(BasePagedResult result) {
                BasePaginate2Activity.this.onDataLoaded(result);
            }
        });
    }

    @Override
    public void initView() {
        // The layout is configured only when the subclass returns one; setupContent runs either
        // way.
        this.refreshLayout = this.getRefreshLayout();
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshLoadMoreListener(this);
            this.refreshLayout.setEnableAutoLoadMore(false);
            this.refreshLayout.setEnableOverScrollBounce(false);
            this.refreshLayout.setEnableOverScrollDrag(false);
            this.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        }

        this.setupContent();
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    public abstract void setupContent();

    @Override
    public void onRefresh(RefreshController refreshLayout) {
        if (this.refreshLayout == null) {
            return;
        }
        this.initData(true);
    }

    public enum EmptyViewType {
        VIDEO,
        DEFAULT;

        EmptyViewType() {
        }
    }
}
