/*
 * Declares the data-binding base for activity_home. It exposes the home screen's bottom
 * navigation, pager, chat and AI entry views, a startup view, a Lottie animation with its
 * container, and a nested binding for an included community tab guide layout. The subclass
 * constructor sets each field once. The static inflate and bind overloads route through
 * ViewDataBinding with activity_home and use the default component when none is given.
 */
package com.calvatec.app.databinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvatec.app.home.startup.HomeStartupView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvatec.app.R;
import com.calvatec.app.widget.FlipImageView;
import com.calvatec.app.widget.navigation.BottomNavigationViewExt;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  /**
   * This is a binding object for an included layout, not a View; its views are reached through its
   * own fields.
   */
  @NonNull
  public final ViewCommunityTabGuideBinding communityTabGuide;

  @NonNull
  public final FrameLayout flAiBg;

  /**
   * Typed as a LinearLayout, unlike the FrameLayout fields around it.
   */
  @NonNull
  public final LinearLayout flBottomAi;

  @NonNull
  public final FrameLayout flBottomLayout;

  @NonNull
  public final FrameLayout flHomeRoot;

  @NonNull
  public final ImageView imgBgBottom;

  @NonNull
  public final FlipImageView ivChatIcon;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final BottomNavigationViewExt mainBottom;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView tvChatItem;

  @NonNull
  public final HomeStartupView startupView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final FrameLayout lottieContainer;

  /**
   * The fourteen view arguments are positional and assigned one to one. flAiBg, flBottomLayout,
   * flHomeRoot and lottieContainer are all FrameLayouts, so passing any two of them in swapped
   * order still compiles but binds the wrong views.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewCommunityTabGuideBinding communityTabGuide, FrameLayout flAiBg, LinearLayout flBottomAi,
      FrameLayout flBottomLayout, FrameLayout flHomeRoot, ImageView imgBgBottom,
      FlipImageView ivChatIcon, ImageView ivPhoto, BottomNavigationViewExt mainBottom,
      ViewPager2 pager, TextView tvChatItem, HomeStartupView startupView,
      LottieAnimationView lottieAnimationView, FrameLayout lottieContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityTabGuide = communityTabGuide;
    this.flAiBg = flAiBg;
    this.flBottomAi = flBottomAi;
    this.flBottomLayout = flBottomLayout;
    this.flHomeRoot = flHomeRoot;
    this.imgBgBottom = imgBgBottom;
    this.ivChatIcon = ivChatIcon;
    this.ivPhoto = ivPhoto;
    this.mainBottom = mainBottom;
    this.pager = pager;
    this.tvChatItem = tvChatItem;
    this.startupView = startupView;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieContainer = lottieContainer;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component so that callers need no component of their own.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflates activity_home and attaches it when attachToParent is true, then returns
    // the binding for it.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_home tree.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
