/*
 * Binds item_piazza_banner_viewpage, whose FrameLayout root holds an ImageView, a LinearLayout and
 * a ViewPager2. bind takes the root itself as bannerRoot without any lookup. It then finds the
 * other three views by id in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calvatec.app.R;

public final class ItemPiazzaBannerViewpageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private root. bind obtains it by casting, not by lookup, so it can never be
   * reported missing.
   */
  @NonNull
  public final FrameLayout bannerRoot;

  @NonNull
  public final ImageView blurViewBg;

  @NonNull
  public final LinearLayout llPagerRoot;

  @NonNull
  public final ViewPager2 viewPagerBanner;

  private ItemPiazzaBannerViewpageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerRoot, @NonNull ImageView blurViewBg,
      @NonNull LinearLayout llPagerRoot, @NonNull ViewPager2 viewPagerBanner) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.blurViewBg = blurViewBg;
    this.llPagerRoot = llPagerRoot;
    this.viewPagerBanner = viewPagerBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiazzaBannerViewpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiazzaBannerViewpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root for bind. When attachToParent is
    // true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_piazza_banner_viewpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiazzaBannerViewpageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bannerRoot needs no id. Every break comes after id has been set, so the error always names a
    // view that was actually looked up.
    missingId: {
      FrameLayout bannerRoot = (FrameLayout) rootView;

      id = R.id.blurViewBg;
      ImageView blurViewBg = ViewBindings.findChildViewById(rootView, id);
      if (blurViewBg == null) {
        break missingId;
      }

      id = R.id.llPagerRoot;
      LinearLayout llPagerRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPagerRoot == null) {
        break missingId;
      }

      id = R.id.viewPagerBanner;
      ViewPager2 viewPagerBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBanner == null) {
        break missingId;
      }

      // Both cast arguments are the same root view. A root that is not a FrameLayout fails with
      // ClassCastException.
      return new ItemPiazzaBannerViewpageBinding((FrameLayout) rootView, bannerRoot, blurViewBg,
          llPagerRoot, viewPagerBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
