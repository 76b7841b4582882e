/*
 * Binds the default_view_holder_layout layout, whose only exposed view is its own FrameLayout
 * root. bind performs no child lookups. It checks the root for null, casts it, and stores the same
 * object as both rootView and bannerRoot. bind can therefore fail only on a null root or one that
 * is not a FrameLayout.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvatec.app.R;

public final class DefaultViewHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerRoot;

  private DefaultViewHolderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerRoot) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_view_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultViewHolderLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a FrameLayout.
    FrameLayout bannerRoot = (FrameLayout) rootView;

    return new DefaultViewHolderLayoutBinding((FrameLayout) rootView, bannerRoot);
  }
}
