/*
 * Finds the views of the preorder list layout in a single walk of the tree, passes them to the
 * parent constructor and then tracks one dirty flag for pending rebinds. The layout declares no
 * variables or observable fields. Because of that, setVariable stores nothing, onFieldChange never
 * asks for work, and executeBindings only clears the flag. Construction ends with invalidateAll,
 * which marks the binding dirty and schedules the first rebind, and that rebind has nothing to
 * apply.
 */
package com.calvatec.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvatec.app.R;

public class ActivityPreorderBindingImpl extends ActivityPreorderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 is a
        // view with no id that is found by its tag, so the named views start at slot 2; for
        // example, rvPreorder goes to slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutStatus, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.rvPreorder, 6);
        sViewsWithIds.put(R.id.flFaq, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout boundFrame;

    public ActivityPreorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 covers slots 0 through 7, which matches the highest slot used in the
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPreorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching parent field. layoutStatus is wrapped in
        // its own binding when its view was found, and is passed as null otherwise.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (bindings[2] != null) ? com.calvatec.app.databinding.EmptyVideoListBinding.bind((View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.boundFrame = (android.widget.FrameLayout) bindings[1];
        // Clears the markers mapBindings used to locate these views, which leaves their tags free
        // for other use.
        this.boundFrame.setTag(null);
        this.rootView.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as dirty. With no variables, bit 0 is the only bit
                // this class sets.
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
        // There are no variables to match, so the id is ignored, nothing is kept, and every call
        // reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views, so executing only marks the binding clean.
            // hasPendingBindings then reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
