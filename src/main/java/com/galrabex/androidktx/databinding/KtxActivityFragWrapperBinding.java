/*
 * Gives typed access to the _ktx_activity_frag_wrapper layout, whose root view is a FrameLayout.
 * Both inflate overloads inflate the layout and pass the root to bind. bind casts that root and
 * stores the same view as both the root and flWrapper, so callers reach the container through
 * either name.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrabex.androidktx.R;

public final class KtxActivityFragWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWrapper;

  private KtxActivityFragWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flWrapper) {
    this.rootView = rootView;
    this.flWrapper = flWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxActivityFragWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxActivityFragWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so parent only supplies layout params, and it
    // is added by hand afterwards; passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout._ktx_activity_frag_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxActivityFragWrapperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // flWrapper is the root view itself, not a child, so getRoot() == flWrapper; a root that is
    // not a FrameLayout throws ClassCastException here.
    FrameLayout rootView1 = (FrameLayout)rootView;
    FrameLayout frameLayout = (FrameLayout)rootView;

    return new KtxActivityFragWrapperBinding(rootView1, frameLayout);
  }
}
