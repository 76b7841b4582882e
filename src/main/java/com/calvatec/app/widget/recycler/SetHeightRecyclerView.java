/*
 * A RecyclerView that always measures itself no taller than 160 dp, whatever height its parent
 * offers.
 */
package com.calvatec.app.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtil;

/**
 * 继承 RecyclerView, 限制列表最大高度
 */
public class SetHeightRecyclerView extends RecyclerView {

    public SetHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SetHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SetHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's heightMeasureSpec is ignored. With an AT_MOST spec a short list can shrink
        // below 160 dp, while a longer list is held to that height.
        int height = (int) DensityUtil.INSTANCE.dp2px(160f);
        final int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
