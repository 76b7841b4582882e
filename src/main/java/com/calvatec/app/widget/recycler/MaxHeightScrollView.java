/*
 * A ScrollView that is never measured taller than maxHeight pixels. The limit is read from the
 * MaxHeightScrollView styleable set when the view is inflated from XML, and setMaxHeight can
 * change it later, which triggers a new layout pass.
 */
package com.calvatec.app.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.calvatec.app.R;

/**
 * 限制最大高度的 ScrollView
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * 最大高度
     */
    public int maxHeight;

    /**
     * Built from code, maxHeight stays 0, so onMeasure allows no height until setMaxHeight is
     * called.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 of the styleable array is read, and a missing attribute gives 200 px. In
            // edit mode maxHeight stays 0.
            maxHeight = a.getDimensionPixelSize(0, 200);
            a.recycle();
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode() && attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = a.getDimensionPixelSize(0, 200);
            a.recycle();
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST the smaller of maxHeight and the
        // parent's limit, so the view can be shorter than either but never taller.
        final int parentSize = MeasureSpec.getSize(heightMeasureSpec);
        final int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? maxHeight : Math.min(maxHeight, parentSize);
        final int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(limit,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
