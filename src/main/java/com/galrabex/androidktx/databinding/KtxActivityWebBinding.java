/*
 * Gives typed access to the _ktx_activity_web layout, whose root is a FrameLayout. The inflate
 * overloads inflate the layout and pass its root to bind, which stores that one view as both the
 * root and webViewParent, so a view placed into webViewParent becomes a child of the root.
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

public final class KtxActivityWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webViewParent;

  private KtxActivityWebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webViewParent) {
    this.rootView = rootView;
    this.webViewParent = webViewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params, then added by hand;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout._ktx_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxActivityWebBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // webViewParent and the root are the same object; a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout rootView1 = (FrameLayout)rootView;
    FrameLayout frameLayout = (FrameLayout)rootView;

    return new KtxActivityWebBinding(rootView1, frameLayout);
  }
}
