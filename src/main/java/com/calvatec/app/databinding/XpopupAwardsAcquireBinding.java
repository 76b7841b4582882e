/*
 * Binds a popup layout that holds no child views, only the root ConstraintLayout; inflate builds
 * it, and bind checks and casts the root.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvatec.app.R;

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
    // Attaching happens only below, when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.xpopup_awards_acquire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupAwardsAcquireBinding bind(@NonNull View rootView) {
    // Fails fast with a message naming the argument rather than leaving a null root in the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new XpopupAwardsAcquireBinding((ConstraintLayout) rootView);
  }
}
