/*
 * Concrete binding for activity_search, with no variables or observable fields. A static table
 * maps each view id to a slot in the array that mapBindings fills from the inflated tree, and the
 * constructor casts those slots into the superclass fields. Its dirty flags are guarded by the
 * instance lock. invalidateAll sets a bit and requests a rebind, hasPendingBindings reports
 * whether any bit is set, and executeBindings only clears them, since nothing is written into the
 * views.
 */
package com.calvatec.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvatec.app.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array. Slot 0 holds the root, which is why ids use 1 to
        // 25 and the array size passed to mapBindings is 26.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.ivDeleteSearch, 3);
        sViewsWithIds.put(R.id.tvSearchBt, 4);
        sViewsWithIds.put(R.id.rlHistory, 5);
        sViewsWithIds.put(R.id.titleHistoryTag, 6);
        sViewsWithIds.put(R.id.deleteHistory, 7);
        sViewsWithIds.put(R.id.flexboxPreview, 8);
        sViewsWithIds.put(R.id.rlCategoryLayout, 9);
        sViewsWithIds.put(R.id.tvCategory, 10);
        sViewsWithIds.put(R.id.flexboxCategory, 11);
        sViewsWithIds.put(R.id.rlHistoryRecommend, 12);
        sViewsWithIds.put(R.id.rvHistoryRecommend, 13);
        sViewsWithIds.put(R.id.rvHistoryTipsList, 14);
        sViewsWithIds.put(R.id.tvCategoryTitle, 15);
        sViewsWithIds.put(R.id.llCategoryLayout, 16);
        sViewsWithIds.put(R.id.rvCategory, 17);
        sViewsWithIds.put(R.id.llCategoryLine, 18);
        sViewsWithIds.put(R.id.rvHistoryResultList, 19);
        sViewsWithIds.put(R.id.flResultEmpty, 20);
        sViewsWithIds.put(R.id.llLine, 21);
        sViewsWithIds.put(R.id.vLine, 22);
        sViewsWithIds.put(R.id.vLine2, 23);
        sViewsWithIds.put(R.id.tvResultRecommendTip, 24);
        sViewsWithIds.put(R.id.rvHistoryResultRecommendList, 25);
    }
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 26-entry array using sViewsWithIds; for example, the
        // view with R.id.ivBack lands in bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. The casts follow the superclass parameter order, not
        // slot order: deleteHistory comes first but is slot 7, and ivBack is sixth but slot 1. A
        // new view therefore needs both a table entry and a matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[20]
            , (com.google.android.flexbox.FlexboxLayout) bindings[11]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's view tag, and setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind it requests runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; assigning it replaces any other bits, including the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flags; right after construction it is true
            // because the constructor called invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and no change asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole binding pass; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
