/*
 * Gives typed access to the _ktx_common_loading layout, whose root is a LoadingView. The inflate
 * overloads inflate the layout and pass the root to bind, which stores that one view as both the
 * root and the loading field, so either reference reaches the same LoadingView.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrabex.androidktx.R;
import com.galrabex.androidktx.widget.LoadingView;

public final class KtxCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final LoadingView rootView;

  @NonNull
  public final LoadingView loading;

  private KtxCommonLoadingBinding(@NonNull LoadingView rootView, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params, then added by hand;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout._ktx_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxCommonLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // loading and the root are the same object; a root of another type throws ClassCastException.
    LoadingView rootView1 = (LoadingView)rootView;
    LoadingView loadingView = (LoadingView)rootView;

    return new KtxCommonLoadingBinding(rootView1, loadingView);
  }
}
