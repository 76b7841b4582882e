// Stand-in for XPopup's FullScreenPopupView (not served): content that fills the window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    protected PopupContainer fullPopupContainer;
    public View contentView;

    public FullScreenPopupView(Context context) {
        super(context);
        fullPopupContainer = new PopupContainer(context);
        addView(fullPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addInnerContent() {
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), fullPopupContainer, false);
        fullPopupContainer.addView(contentView);
    }

    @Override
    protected ViewGroup getPopupContentView() {
        return fullPopupContainer;
    }
}
