package com.calvatec.app.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a linear list by a divider of the built size and paints it in the built
 * colour; the gap after the last item is left out unless the builder includes it.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerSizePx;
    private final boolean showDivider;
    private final boolean includeLast;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LinearItemDecoration(Builder builder) {
        this.dividerSizePx = builder.dividerSizePx;
        this.showDivider = builder.showDivider;
        this.includeLast = builder.includeLast;
        this.paint.setColor(builder.color);
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean hasDividerAfter(View view, RecyclerView parent, RecyclerView.State state) {
        if (!showDivider) {
            return false;
        }
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && (includeLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDividerAfter(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, dividerSizePx);
        } else {
            outRect.set(0, 0, dividerSizePx, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerAfter(child, parent, state)) {
                continue;
            }
            if (vertical) {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerSizePx, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerSizePx, child.getBottom(), paint);
            }
        }
    }

    /**
     * Captures a Context and fixed divider settings at construction: the divider size is one pixel and
     * the divider is turned on.
     */
    public static class Builder {

        public final Context context;
        public int dividerSizePx;
        public final boolean showDivider;
        private boolean includeLast = true;
        private int color;

        /**
         * 初始化
         *
         * @param context Context
         */
        public Builder(Context context) {
            this.context = context;
            context.getResources();
            int dividerDashedLineSize = 1;
            // COMPLEX_UNIT_PX returns the value unchanged, so dividerSizePx is 1 on every screen
            // density.
            this.dividerSizePx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dividerDashedLineSize, context.getResources().getDisplayMetrics());

            this.showDivider=true;

        }

        public Builder setDividerSizeRes(int dimenRes) {
            this.dividerSizePx = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setSpaceRes(int dimenRes) {
            return setDividerSizeRes(dimenRes);
        }

        public Builder setColorRes(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setIncludeLast(boolean includeLast) {
            this.includeLast = includeLast;
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            return setIncludeLast(showLastLine);
        }

        public LinearItemDecoration build() {
            return new LinearItemDecoration(this);
        }
    }
}
