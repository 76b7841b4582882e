/*
 * Binds each language row: the name text and a selected or unselected check icon chosen by
 * isSle(), using a layout id that the caller passes in.
 */
package com.calvatec.app.profile.adpter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.playhouse.model.entity.LanguageBean;
import com.calvatec.app.R;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    public Context context;

    public LanguageAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LanguageBean item) {
        getItemPosition(item);
        helper.setText(R.id.tv_name, item.getName());
        // Exactly one icon drawable is set per row, so rebinding after a selection change updates
        // the check mark.
        helper.setImageResource(R.id.img_seletion, item.isSle() ? R.drawable.ic_setting_language_selected :
                R.drawable.ic_setting_language_select);
    }
}
