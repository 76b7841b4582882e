/*
 * Binds the fragment_new_banner layout: a FrameLayout root holding a Banner, a DrawableIndicator
 * and a ShapeFrameLayout. bind resolves those three by id and exposes the root twice, through
 * getRoot() and through the public bannerRoot field, which are the same object. Both inflate
 * overloads delegate to bind after inflating.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.calvatec.app.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

public final class FragmentNewBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Same object as rootView, taken by casting the root instead of by an id lookup.
   */
  @NonNull
  public final FrameLayout bannerRoot;

  @NonNull
  public final DrawableIndicator indicator;

  @NonNull
  public final ShapeFrameLayout layBanner;

  private FragmentNewBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout bannerRoot, @NonNull DrawableIndicator indicator,
      @NonNull ShapeFrameLayout layBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerRoot = bannerRoot;
    this.indicator = indicator;
    this.layBanner = layBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged and this step cannot reach the
      // missing-view exit; a root that is not a FrameLayout throws ClassCastException instead.
      FrameLayout bannerRoot = (FrameLayout) rootView;

      id = R.id.indicator;
      DrawableIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The resource id is lay_banner while the field is layBanner, so renaming the id in the
      // layout means changing this reference too.
      id = R.id.lay_banner;
      ShapeFrameLayout layBanner = ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

      return new FragmentNewBannerBinding((FrameLayout) rootView, banner, bannerRoot, indicator,
          layBanner);
    }
    // id is the last value assigned before the failing check, so bannerRoot is never reported as
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
