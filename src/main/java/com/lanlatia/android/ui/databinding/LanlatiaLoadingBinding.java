/*
 * Binds the lanlatia_loading layout, whose single view is a ProgressBar root. bind needs no child
 * lookups and only casts the root, so there is no missing-ID path here.
 */
package com.lanlatia.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatia.android.ui.R;

/**
 * The layout's root is itself the progress bar, so rootView and lanlatiaProgressBar hold the same
 * object.
 */
public final class LanlatiaLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar lanlatiaProgressBar;

  private LanlatiaLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar lanlatiaProgressBar) {
    this.rootView = rootView;
    this.lanlatiaProgressBar = lanlatiaProgressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LanlatiaLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanlatiaLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes straight to bind; attaching to a null parent throws from addView.
    View root = inflater.inflate(R.layout.lanlatia_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanlatiaLoadingBinding bind(@NonNull View rootView) {
    // With no lookup to fail, a null root is the only error reported by name. A non-null root that
    // is not a ProgressBar fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar progressBar = (ProgressBar) rootView;
    return new LanlatiaLoadingBinding((ProgressBar) rootView, progressBar);
  }
}
