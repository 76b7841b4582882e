/*
 * Gives typed access to the _ktx_adapter_common_banner layout: a FrameLayout root holding a
 * ShapeImageView with id bannerView. The inflate overloads inflate the layout and pass the root to
 * bind, which finds bannerView by id and builds the holder. If bannerView is absent, bind throws a
 * NullPointerException naming that id instead of returning a holder with a null field.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrabex.androidktx.R;
import com.galrabex.androidktx.widget.ShapeImageView;

public final class KtxAdapterCommonBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeImageView bannerView;

  private KtxAdapterCommonBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeImageView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxAdapterCommonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxAdapterCommonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params, then added by hand;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout._ktx_adapter_common_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxAdapterCommonBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerView;
      // A view with this id that is not a ShapeImageView throws ClassCastException rather than the
      // missing-view error.
      ShapeImageView bannerView = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing bannerView is reported even
      // if the root is not a FrameLayout.
      return new KtxAdapterCommonBannerBinding((FrameLayout) rootView, bannerView);
    }
    // Reached only through the break; getResourceName gives a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
