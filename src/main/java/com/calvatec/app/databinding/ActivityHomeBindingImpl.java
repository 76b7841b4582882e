/*
 * Wires the home screen layout to its data-binding object. The public constructor has mapBindings
 * walk the root view and fill a 14-slot array, with the root at slot 0 and each view listed in
 * sViewsWithIds at its mapped slot. The private constructor casts those slots into the typed
 * fields of ActivityHomeBinding. No variables or observable fields are bound, so the rebind cycle
 * only tracks a dirty flag: invalidateAll sets it and asks for a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether it is still set.
 */
package com.calvatec.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvatec.app.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to the array slot the private constructor reads, so a number here must
        // match the bindings[] index passed to super; for example R.id.pager maps to 2 and becomes
        // the ViewPager2 argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.communityTabGuide, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.flBottomLayout, 3);
        sViewsWithIds.put(R.id.imgBgBottom, 4);
        sViewsWithIds.put(R.id.mainBottom, 5);
        sViewsWithIds.put(R.id.flBottomAi, 6);
        sViewsWithIds.put(R.id.flAiBg, 7);
        sViewsWithIds.put(R.id.ivChatIcon, 8);
        sViewsWithIds.put(R.id.ivPhoto, 9);
        sViewsWithIds.put(R.id.tvChatItem, 10);
        sViewsWithIds.put(R.id.startupView, 11);
        sViewsWithIds.put(R.id.lottieAnimationView, 12);
        sViewsWithIds.put(R.id.lottieContainer, 13);
    }

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the root at slot 0 plus the 13 mapped ids, so it must grow whenever an id
        // is added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Slot 1 is wrapped in its own
        // ViewCommunityTabGuideBinding only when mapBindings found that view; otherwise the field
        // is null.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.calvatec.app.databinding.ViewCommunityTabGuideBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.calvatec.app.widget.FlipImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.calvatec.app.widget.navigation.BottomNavigationViewExt) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.calvatec.app.home.startup.HomeStartupView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            );
        // Clears the tag on the root layout, then setRootTag stores this binding on the root view.
        this.flHomeRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction, so the first rebind pass runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, because this layout declares no variables that would
                // need bits of their own.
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
        // Every variableId is accepted and the value is ignored, so a caller always gets true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (local field count 0), so no
        // change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into views, so executing only clears the flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
