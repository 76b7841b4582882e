/*
 * Base for list fragments that page by page number and also keep the server's hasMore flag and
 * next cursor. onRefresh rewinds pageIndex and nextCursorId and reloads. onLoadMore advances only
 * while the last result reported more data. The view model delivers each page through its
 * paged-result LiveData to onDataLoaded. Subclasses fill in the adapter, getRefreshLayout and
 * setupContent, and can hook onCursorChanged and onRefreshed. Unlike the activity bases, no
 * loading dialog is shown and initView requests nothing.
 */
package com.valvazo.base.base;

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
import com.valvazo.playhouse.model.base.BasePagedResult;

import refresh.RefreshController;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BasePaginateFragment<VM extends BasePaginateViewModel<ITEM_DATA>, VB extends ViewBinding, ITEM_DATA> extends BaseFragment<VM, VB> implements OnRefreshLoadMoreListener {
    public BaseQuickAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public int totalPage = 0;
    public int pageIndex = 0;
    public int subType = 0;
    /**
     * Copied from each accepted result; while it is false, load-more sends no request.
     */
    public boolean hasMore = false;
    /**
     * Empty until the first result arrives, and reset to empty on refresh.
     */
    public String nextCursorId = "";

    public BasePaginateFragment() {
    }

    /**
     * Records the click with the applog Tracker, then reruns initData().
     */
    private void onEmptyViewClick(View v) {
        Tracker.onClick(v);

        this.initData();
    }

    @Override
    public void initObservable() {
        ((BasePaginateViewModel) this.getViewModel()).getPagedResultLiveData().observe(this, new Observer<BasePagedResult>() {
            @Override
            public void onChanged(BasePagedResult result) {
                onDataChanged(result);
            }

            void onDataChanged(BasePagedResult result) {
                BasePaginateFragment.this.onDataLoaded(result);
            }
        });
    }

    public View createEmptyView(ViewGroup parent) {
        View view;
        // Uses the enum declared in BasePaginate2Activity; both types inflate the same binding,
        // with fallback text when getEmptyTextRes() returns 0.
        if (this.getEmptyViewType() == BasePaginate2Activity.EmptyViewType.VIDEO) {
            EmptyVideoListBinding mEmptyViewBinding = EmptyVideoListBinding.inflate(LayoutInflater.from(this.mContext), parent, false);
            mEmptyViewBinding.tvContent.setText(this.getEmptyTextRes() == 0 ? R.string.video_you_have_no_call_history : this.getEmptyTextRes());
            view = mEmptyViewBinding.getRoot();
        } else {
            EmptyVideoListBinding mEmptyViewBinding = EmptyVideoListBinding.inflate(LayoutInflater.from(this.mContext), parent, false);
            mEmptyViewBinding.tvContent.setText(this.getEmptyTextRes() == 0 ? R.string.video_you_have_no_call_history : this.getEmptyTextRes());
            view = mEmptyViewBinding.getRoot();
        }
        // Tapping the empty view reloads the list
        view.setOnClickListener(v -> this.onEmptyViewClick(v));
        return view;
    }

    public int getEmptyTextRes() {
        return 0;
    }

    public BasePaginate2Activity.EmptyViewType getEmptyViewType() {
        return BasePaginate2Activity.EmptyViewType.VIDEO;
    }

    public abstract SmartRefreshLayout getRefreshLayout();

    public abstract void setupContent();

    /**
     * Defaults to false, so a subclass must opt in before an empty list shows the empty view.
     */
    public boolean isEmptyViewEnabled() {
        return false;
    }

    /**
     * A hook called after each load-more request with the stored nextCursorId; it does nothing by
     * default.
     */
    public void onCursorChanged(String nextCursorId) {
    }

    /**
     * Results with a different subType are ignored, but unlike the activity bases a null list is
     * not filtered out. The empty check looks at all the adapter's data, so an empty later page
     * added to existing items does not show the empty view.
     */
    public void onDataLoaded(BasePagedResult result) {
        if (result != null && this.subType == result.subType) {
            this.totalPage = result.totalPage;
            this.hasMore = result.hasMore();
            this.nextCursorId = result.nextCursorId;
            if (this.adapter != null) {
                if (this.pageIndex == 0) {
                    this.adapter.setList(result.list);
                } else {
                    this.adapter.addData(result.list);
                }

                if (this.adapter.getData().isEmpty() && this.isEmptyViewEnabled()) {
                    this.adapter.setEmptyView(this.createEmptyView(this.adapter.getEmptyLayout()));
                    if (this.refreshLayout != null) {
                        this.refreshLayout.finishRefresh();
                        this.refreshLayout.finishLoadMore();
                    }
                }

            }
        }

    }

    public void onRefreshed() {
    }

    public void loadData() {
        ((BasePaginateViewModel) this.getViewModel()).requestPage(this.pageIndex);
    }

    /**
     * pageIndex advances only when hasMore is true, so a load-more past the end leaves the index
     * as it is and requests nothing.
     */
    @Override
    public void onLoadMore(RefreshController refreshLayout) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore();
            if (this.hasMore) {
                ++this.pageIndex;
                this.refreshLayout.resetNoMoreData();
                this.refreshLayout.setEnableLoadMore(true);
            } else {
                this.refreshLayout.setNoMoreData(true);
                this.refreshLayout.setEnableLoadMore(false);
            }

            if (this.hasMore) {
                this.loadData();
                // Passes the nextCursorId stored from the previous result, because the new page
                // has only just been requested.
                this.onCursorChanged(this.nextCursorId);
            }

        }
    }

    @Override
    public void initView() {
        this.refreshLayout = this.getRefreshLayout();
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshLoadMoreListener(this);
        }

        this.setupContent();
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onRefresh(RefreshController refreshLayout) {
        if (this.refreshLayout == null) {
            return;
        }

        this.refreshLayout.resetNoMoreData();
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.finishRefresh();
        // pageIndex 0 makes the reply replace the list, and the cursor is cleared before loadData
        // and onRefreshed run.
        this.pageIndex = 0;
        this.nextCursorId = "";
        this.loadData();
        this.onRefreshed();
    }
}
