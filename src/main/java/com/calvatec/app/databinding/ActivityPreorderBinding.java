/*
 * Holds typed references to the views of the activity_preorder layout, along with the static
 * factories that create or attach a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Every bind overload hands an existing view
 * to the base class bind. The overloads without a component argument fill in DataBindingUtil's
 * default component. A concrete subclass finds the views and passes them to the constructor, which
 * only stores them, so the fields never change after construction.
 */
package com.calvatec.app.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.calvatec.app.R;

public abstract class ActivityPreorderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout flFaq;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds a binding object for an included layout rather than a raw view. The views inside that
   * layout are reached through its own fields.
   */
  @NonNull
  public final EmptyVideoListBinding layoutStatus;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPreorder;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass calls this once it has located every view. _localFieldCount is the number of
   * observable fields the base class tracks, and the subclass passes zero.
   */
  public ActivityPreorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout flFaq, ImageView ivBack, EmptyVideoListBinding layoutStatus,
      FrameLayout rootView, RecyclerView rvPreorder, FrameLayout titleBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFaq = flFaq;
    this.ivBack = ivBack;
    this.layoutStatus = layoutStatus;
    this.rootView = rootView;
    this.rvPreorder = rvPreorder;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with no parent, so the inflated root gets no layout
    // params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_preorder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_preorder, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_preorder instead of inflating a fresh tree.
   */
  public static ActivityPreorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreorderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPreorderBinding)bind(component, view, R.layout.activity_preorder);
  }
}
