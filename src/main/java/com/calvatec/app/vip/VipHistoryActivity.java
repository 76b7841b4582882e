/*
 * Shows the user's VIP renewal history as a paged, pull-to-refresh list built on
 * BasePaginate2Activity. setupContent configures the RecyclerView and refresh layout, and
 * initListener wires pull-down to initData(true) and pull-up to initData(false). loadData passes
 * the paging cursor to the view model's history request. Rows are bound by VipHistoryAdapter, and
 * on error the loading indicator is dismissed after the base handling.
 */
package com.calvatec.app.vip;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvazo.base.base.BasePaginate2Activity;
import com.valvazo.playhouse.model.entity.vip.VipHistoryBean;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivityVipHistoryBinding;
import com.calvatec.app.vip.adpter.VipHistoryAdapter;
import com.calvatec.app.vip.viewmodel.VipViewModel;
import com.calvatec.app.widget.recycler.LinearItemDecoration;

import refresh.RefreshController;

@Route(path = "/user/vip/history")
public class VipHistoryActivity extends BasePaginate2Activity<VipViewModel, ActivityVipHistoryBinding, VipHistoryBean> {

    @Override
    public int getEmptyTextRes() {
        // Text shown in the empty state when the history has no records.
        return R.string.you_have_no_renewal_history;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mViewBinding.refreshLayout;
    }

    @Override
    public void setupContent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a transparent 16dp gap between rows, with no gap after the last row.
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration.Builder(mActivity)
                .setDividerSizeRes(R.dimen.dp_16)
                .setColorRes(R.color.transparent)
                .setIncludeLast(false)
                .build();
        mViewBinding.recyclerView.addItemDecoration(linearItemDecoration);

        // A zero add duration makes rows from a newly loaded page appear at once instead of
        // animating in.
        mViewBinding.recyclerView.getItemAnimator().setAddDuration(0);

        mViewBinding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VipHistoryAdapter(mActivity, R.layout.item_vip_history);
        mViewBinding.recyclerView.setAdapter(adapter);

        // Load-more runs only on an explicit pull-up: not automatically at the list end, and not
        // when the rows don't fill the screen.
        mViewBinding.refreshLayout.setEnableAutoLoadMore(false);
        mViewBinding.refreshLayout.setEnableOverScrollBounce(false);
        mViewBinding.refreshLayout.setEnableOverScrollDrag(false);
        mViewBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void loadData(String cursor) {
        getViewModel().loadVipHistory(cursor);
    }

    @Override
    public void initListener() {
        // Refresh passes true and load-more passes false to the inherited initData; the
        // RefreshController argument is ignored.
        mViewBinding.refreshLayout.setOnRefreshListener(this::refreshData);
        mViewBinding.refreshLayout.setOnLoadMoreListener(this::loadMoreData);
    }

    public final void refreshData(RefreshController refreshController) {
        initData(true);
    }

    public final void loadMoreData(RefreshController refreshController) {
        initData(false);
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        // Dismissing here ensures a loading indicator does not stay on screen after a failed
        // request.
        dismissLoading();
    }
}
