/*
 * View binding for the ad bridge screen, whose layout has no child views looked up by id, so the
 * binding holds only its LinearLayout root.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvatec.app.R;

public final class ActivityAdBridgeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityAdBridgeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAdBridgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdBridgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_ad_bridge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdBridgeBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException naming rootView; a root that is not a
        // LinearLayout fails the cast with ClassCastException.
        if (rootView != null) {
            return new ActivityAdBridgeBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
