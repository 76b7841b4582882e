/*
 * Connects the VIP screen layout to ActivityNewVipBinding. The public constructor has mapBindings
 * fill an 11-slot array, with the root ConstraintLayout at slot 0 and the ten ids in sViewsWithIds
 * at their mapped slots. The private constructor hands those slots to the parent in field order.
 * With no variables or observables, the rebind cycle only sets and clears a dirty flag.
 */
package com.calvatec.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvatec.app.R;

public class ActivityNewVipBindingImpl extends ActivityNewVipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are the indices the private constructor reads; for example
        // R.id.paymentMethodSelector maps to 9 and becomes the PaymentMethodSelectorView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flBg, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ns_content, 3);
        sViewsWithIds.put(R.id.rvTagList, 4);
        sViewsWithIds.put(R.id.flVipContent, 5);
        sViewsWithIds.put(R.id.tvSubAgreement, 6);
        sViewsWithIds.put(R.id.tvFaq, 7);
        sViewsWithIds.put(R.id.tvAgreement, 8);
        sViewsWithIds.put(R.id.paymentMethodSelector, 9);
        sViewsWithIds.put(R.id.flThirdPayContent, 10);
    }

    public ActivityNewVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is the root slot plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityNewVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order rather than slot order, so bindings[10]
        // (flThirdPayContent) comes third and bindings[6] (tvSubAgreement) comes last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.calvatec.app.widget.pay.PaymentMethodSelectorView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.valvazo.base.widget.ToolbarView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root ConstraintLayout's tag, then setRootTag stores this binding on the root
        // view.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction so one rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use, since the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so nothing ever requests a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind into views, execution only resets the flag so
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
