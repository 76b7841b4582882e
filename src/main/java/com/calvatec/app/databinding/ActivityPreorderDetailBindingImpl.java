/*
 * Finds the views of the preorder detail layout in one walk of the tree and passes them to the
 * parent constructor in its fixed argument order. After that, it keeps a single dirty flag for
 * pending rebinds. Two views carry no id and are found by tag, so they are kept as private fields
 * here and not exposed by the parent. With no variables or observable fields, invalidateAll only
 * sets the flag and schedules a rebind, and executeBindings only clears it. The constructor calls
 * invalidateAll last, after every view reference is in place.
 */
package com.calvatec.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvatec.app.R;

public class ActivityPreorderDetailBindingImpl extends ActivityPreorderDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the bindings array. Slot 0 is the root, and slots 1 and 2
        // are the two id-less views, so named views start at 3. For example, tvTitle is placed in
        // slot 8 and later read from bindings[8] as the last constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctaInline, 3);
        sViewsWithIds.put(R.id.ctaOverlay, 4);
        sViewsWithIds.put(R.id.layoutStatus, 5);
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.flPlayer, 10);
        sViewsWithIds.put(R.id.ivPoster, 11);
        sViewsWithIds.put(R.id.ivPlay, 12);
        sViewsWithIds.put(R.id.ivPlayPause, 13);
        sViewsWithIds.put(R.id.ivThumb, 14);
        sViewsWithIds.put(R.id.flTag, 15);
        sViewsWithIds.put(R.id.tvTag, 16);
        sViewsWithIds.put(R.id.tvDramaTitle, 17);
        sViewsWithIds.put(R.id.tvTags, 18);
        sViewsWithIds.put(R.id.tvDate, 19);
        sViewsWithIds.put(R.id.tvFreeVip, 20);
        sViewsWithIds.put(R.id.llPriceNonVip, 21);
        sViewsWithIds.put(R.id.tvOriginalPrice, 22);
        sViewsWithIds.put(R.id.tvPreorderPrice, 23);
        sViewsWithIds.put(R.id.tvDiscount, 24);
        sViewsWithIds.put(R.id.tvPlot, 25);
        sViewsWithIds.put(R.id.llMoreDeals, 26);
        sViewsWithIds.put(R.id.tvEpisodesTitle, 27);
        sViewsWithIds.put(R.id.llRanges, 28);
        sViewsWithIds.put(R.id.rvEpisodes, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundLinear;
    @NonNull
    private final android.widget.FrameLayout boundFrame;

    public ActivityPreorderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 30 covers slots 0 to 29; rvEpisodes holds the top slot, 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityPreorderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's argument order, not in numeric order, so adding a view
        // means editing both the map and this argument list. The three included layouts (slots 3,
        // 4 and 5) are each wrapped in their own binding, or passed as null if their view was
        // absent.
        super(bindingComponent, root, 0
            , (bindings[3] != null) ? com.calvatec.app.databinding.LayoutPreorderCtaBinding.bind((View) bindings[3]) : null
            , (bindings[4] != null) ? com.calvatec.app.databinding.LayoutPreorderCtaBinding.bind((View) bindings[4]) : null
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (bindings[5] != null) ? com.calvatec.app.databinding.EmptyVideoListBinding.bind((View) bindings[5]) : null
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            );
        // These two views are found only by tag. Clearing the tags afterwards, like the root's
        // below, removes the markers so the tags are free for other use.
        this.boundLinear = (android.widget.LinearLayout) bindings[2];
        this.boundLinear.setTag(null);
        this.boundFrame = (android.widget.FrameLayout) bindings[1];
        this.boundFrame.setTag(null);
        this.rootView.setTag(null);
        // Stores this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables to give their own bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Matches no variable id and stores nothing; true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only resets the flag, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
