/*
 * Declares the data-binding base for activity_foryou, with four view fields that a subclass
 * constructor fills in. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id. bind goes through ViewDataBinding.bind, so the concrete subclass comes from those
 * library helpers and callers only see this abstract type. Overloads that take no component
 * argument pass DataBindingUtil's default component.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvatec.app.R;

public abstract class ActivityForyouBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flForyou;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * passes 0.
   */
  public ActivityForyouBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flForyou, ImageView ivBack, RelativeLayout rlTitleLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flForyou = flForyou;
    this.ivBack = ivBack;
    this.rlTitleLayout = rlTitleLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityForyouBinding inflate(@NonNull LayoutInflater inflater) {
    // This chains to the component overload below, which inflates with a null parent and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is left to the library call, which takes
    // attachToParent directly.
    return ViewDataBinding.<ActivityForyouBinding>inflateInternal(inflater, R.layout.activity_foryou, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityForyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForyouBinding>inflateInternal(inflater, R.layout.activity_foryou, null, false, component);
  }

  public static ActivityForyouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForyouBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_foryou tree; the layout id tells the
    // library which binding to build.
    return (ActivityForyouBinding)bind(component, view, R.layout.activity_foryou);
  }
}
