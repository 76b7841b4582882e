/*
 * Binds the fragment_new_top_banner_viewpage layout. Its FrameLayout root is also exposed as
 * bannerRoot, alongside a BlurView, a background ImageView, a CircleIndicatorView, a LinearLayout
 * and a ViewPager2. bind resolves the five children by id in declaration order and returns a fully
 * populated binding, or throws a NullPointerException naming the first child it could not find.
 * Both inflate overloads end in bind.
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

import com.valvazo.base.widget.CircleIndicatorView;
import com.calvatec.app.R;

import eightbitlab.com.blurview.BlurView;

public final class FragmentNewTopBannerViewpageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final FrameLayout bannerRoot;

  @NonNull
  public final BlurView blurBannerBg;

  @NonNull
  public final ImageView blurViewBg;

  @NonNull
  public final CircleIndicatorView circleView;

  @NonNull
  public final LinearLayout llPagerRoot;

  @NonNull
  public final ViewPager2 viewPagerBanner;

  private FragmentNewTopBannerViewpageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerRoot, @NonNull BlurView blurBannerBg,
      @NonNull ImageView blurViewBg, @NonNull CircleIndicatorView circleView,
      @NonNull LinearLayout llPagerRoot, @NonNull ViewPager2 viewPagerBanner) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.blurBannerBg = blurBannerBg;
    this.blurViewBg = blurViewBg;
    this.circleView = circleView;
    this.llPagerRoot = llPagerRoot;
    this.viewPagerBanner = viewPagerBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTopBannerViewpageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is detached and has no
    // parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTopBannerViewpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_top_banner_viewpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTopBannerViewpageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException first. It may precede any assignment to id because id is read only
      // after a break, and every break follows an assignment.
      FrameLayout bannerRoot = (FrameLayout) rootView;

      id = R.id.blurBannerBg;
      BlurView blurBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (blurBannerBg == null) {
        break missingId;
      }

      id = R.id.blurViewBg;
      ImageView blurViewBg = ViewBindings.findChildViewById(rootView, id);
      if (blurViewBg == null) {
        break missingId;
      }

      id = R.id.circleView;
      CircleIndicatorView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.llPagerRoot;
      LinearLayout llPagerRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPagerRoot == null) {
        break missingId;
      }

      id = R.id.viewPagerBanner;
      // Last lookup; if it fails, the exception names viewPagerBanner even though the earlier four
      // were found.
      ViewPager2 viewPagerBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBanner == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, giving the same object as bannerRoot.
      return new FragmentNewTopBannerViewpageBinding((FrameLayout) rootView, bannerRoot, blurBannerBg,
          blurViewBg, circleView, llPagerRoot, viewPagerBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
