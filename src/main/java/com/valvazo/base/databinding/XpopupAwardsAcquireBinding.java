/*
 * Binds the xpopup_awards_acquire layout. The binding holds only its ConstraintLayout root and no
 * child views, so bind does no ID lookups and cannot fail on a missing view.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvazo.base.R;

public final class XpopupAwardsAcquireBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private XpopupAwardsAcquireBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XpopupAwardsAcquireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupAwardsAcquireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root rather than parent. Attaching is done with addView
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.xpopup_awards_acquire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupAwardsAcquireBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView. Any other root must
        // be a ConstraintLayout, or the cast below throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new XpopupAwardsAcquireBinding((ConstraintLayout) rootView);
    }
}
