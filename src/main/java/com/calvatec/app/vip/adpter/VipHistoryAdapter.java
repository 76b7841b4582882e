/*
 * Binds one VIP history record to a row. The start and expiry times are converted from seconds to
 * milliseconds and formatted as dates. The payment method and record id are shown as plain text.
 */
package com.calvatec.app.vip.adpter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.common.util.TimeUtils;
import com.valvazo.playhouse.model.entity.vip.VipHistoryBean;
import com.calvatec.app.R;

public class VipHistoryAdapter extends BaseQuickAdapter<VipHistoryBean, BaseViewHolder> {

    public Context context;

    public VipHistoryAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, VipHistoryBean item) {
        getItemPosition(item);

        // Timestamps are in seconds
        baseViewHolder.setText(R.id.tv_effective, TimeUtils.getLongToDateStrLong(item.getVipStartAt() * 1000L));
        // The 1000L literal makes the product a long; a value such as 2,000,000,000 seconds times
        // 1000 would overflow an int.
        baseViewHolder.setText(R.id.tv_expiration, TimeUtils.getLongToDateStrLong(item.getVipExpiredAt() * 1000L));
        baseViewHolder.setText(R.id.tv_opening, item.getPayMethod());
        baseViewHolder.setText(R.id.tv_order, item.getId());

    }
}
