/*
 * Base for list screens that page by page number. initView requests page 0, onLoadMore advances
 * pageIndex and requests that page, and onRefresh rewinds to page 0. The view model answers
 * through its paged-result LiveData into onDataLoaded. The totalPage value from the last accepted
 * result decides which branch onLoadMore takes before each request. Results whose subType differs
 * from this screen's subType never reach the adapter.
 */
package com.valvazo.base.base;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.playhouse.model.base.BasePagedResult;

import refresh.RefreshController;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BasePaginateActivity<VM extends BasePaginateViewModel<ITEM_DATA>, VB extends ViewBinding, ITEM_DATA> extends BaseMVActivity<VM, VB> implements OnRefreshLoadMoreListener {
    public BaseQuickAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * The total page count from the latest accepted result; it stays 0 until one arrives.
     */
    public int totalPage = 0;
    /**
     * Zero-based; 0 means the reply replaces the list, and any higher value means it is appended.
     */
    public int pageIndex = 0;
    public int subType = 0;

    public BasePaginateActivity() {
    }

    public abstract SmartRefreshLayout getRefreshLayout();

    /**
     * The loading dialog is dismissed only for page 0, the only page for which loadData shows it.
     */
    public void onDataLoaded(BasePagedResult result) {
        if (result != null && result.list != null && this.subType == result.subType) {
            this.totalPage = result.totalPage;
            if (this.adapter != null) {
                if (this.pageIndex == 0) {
                    this.adapter.setList(result.list);
                    this.dismissLoading();
                } else {
                    this.adapter.addData(result.list);
                }
            }
        }


    }

    public boolean isLoadEnabled() {
        return true;
    }

    public void loadData() {
        if (this.pageIndex == 0) {
            this.showLoading();
        }

        ((BasePaginateViewModel) this.getViewModel()).requestPage(this.pageIndex);
    }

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

        this.refreshLayout.finishLoadMore();
        // Compares the index as it was before the increment. With totalPage 3, pageIndex 0 gives 0
        // + 2 < 3, so page 1 is requested through the first branch. From pageIndex 1, 3 < 3 fails,
        // and page 2 is requested through the second branch.
        if (this.pageIndex++ + 2 < this.totalPage) {
            this.refreshLayout.resetNoMoreData();
            this.refreshLayout.setEnableLoadMore(true);
        } else {
            this.refreshLayout.setNoMoreData(true);
            this.refreshLayout.setEnableLoadMore(false);
        }

        // Runs after either branch, so a request is made on every load-more.
        this.loadData();
    }

    @Override
    public void initObservable() {
        ((BasePaginateViewModel) this.getViewModel()).getPagedResultLiveData().observe(this, new Observer<BasePagedResult>() {
            @Override
            public void onChanged(BasePagedResult result) {
                onDataChanged(result);
            }

            void onDataChanged(BasePagedResult result) {
                BasePaginateActivity.this.onDataLoaded(result);
            }
        });
    }

    @Override
    public void initView() {
        this.refreshLayout = this.getRefreshLayout();
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshLoadMoreListener(this);
        }

        this.setupContent();
        // The first page is requested as soon as the view is set up, unless a subclass turns
        // loading off.
        if (this.isLoadEnabled()) {
            this.loadData();
        }

    }

    @Override
    public void onError(Throwable throwable) {
        this.dismissLoading();
        if (this.pageIndex > 0) {
            this.pageIndex--;
        }
        ToastUtils.showShort(throwable.getMessage());
    }

    public abstract void setupContent();

    @Override
    public void onRefresh(RefreshController refreshLayout) {
        if (this.refreshLayout == null) {
            return;
        }

        this.refreshLayout.resetNoMoreData();
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.finishRefresh();
        // Resetting pageIndex before loadData makes the reply replace the list and shows the
        // loading dialog.
        this.pageIndex = 0;
        this.loadData();
    }
}
