// Stand-in for XPopup's CenterPopupView (not served): content centred over the shadow.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class CenterPopupView extends BasePopupView {
    protected PopupContainer centerPopupContainer;
    protected View contentView;
    protected int bindLayoutId;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new PopupContainer(context);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void addInnerContent() {
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(contentView, params);
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected ViewGroup getPopupContentView() {
        return centerPopupContainer;
    }
}
