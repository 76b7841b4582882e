/*
 * Gives typed access to the _ktx_button_loading_white layout, whose whole content is a single
 * ProgressBar root with no named children. The inflate overloads inflate the layout and pass the
 * root to bind, which wraps it, so getRoot() is the only way to reach the bar.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrabex.androidktx.R;

public final class KtxButtonLoadingWhiteBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private KtxButtonLoadingWhiteBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxButtonLoadingWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxButtonLoadingWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params, then added by hand;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout._ktx_button_loading_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxButtonLoadingWhiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProgressBar throws ClassCastException here.
    return new KtxButtonLoadingWhiteBinding((ProgressBar) rootView);
  }
}
