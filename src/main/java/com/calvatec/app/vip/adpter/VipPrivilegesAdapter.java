/*
 * Binds one VIP privilege to a row, with its description as text and its icon loaded by Glide into
 * the ImageView. The context passed to the constructor is the one Glide uses for the icon request.
 */
package com.calvatec.app.vip.adpter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.playhouse.model.entity.pay.PrivilegeBean;
import com.calvatec.app.R;

public class VipPrivilegesAdapter extends BaseQuickAdapter<PrivilegeBean, BaseViewHolder> {

    public Context context;

    public VipPrivilegesAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, PrivilegeBean item) {
        getItemPosition(item);
        baseViewHolder.setText(R.id.tv_desc, item.getDesc());
        // Glide.with(context) ties the image request to that context's lifecycle. override decodes
        // the icon at 38dp in pixels, for example 114px at a density of 3.
        Glide.with(context).load(item.getIcon())
                .override(ConvertUtils.dp2px(38f), ConvertUtils.dp2px(38f))
                .into((ImageView) baseViewHolder.getView(R.id.img_icon));
    }
}
