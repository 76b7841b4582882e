/*
 * Declares the typed views of the VIP purchase screen for data binding. The inflate and bind
 * overloads route through ViewDataBinding helpers with R.layout.activity_new_vip, and the concrete
 * subclass fills the fields from its view array. The one- and three-argument overloads use
 * DataBindingUtil's default component, and the deprecated overloads let a caller pass its own
 * component.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;
import com.calvatec.app.widget.pay.PaymentMethodSelectorView;

/**
 * This class is abstract, so the fields are filled by a subclass constructor that passes each view
 * to the constructor below.
 */
public abstract class ActivityNewVipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final FrameLayout flThirdPayContent;

  @NonNull
  public final FrameLayout flVipContent;

  @NonNull
  public final NestedScrollView nsContent;

  @NonNull
  public final PaymentMethodSelectorView paymentMethodSelector;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvSubAgreement;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityNewVipBindingImpl passes 0.
   */
  public ActivityNewVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, FrameLayout flBg, FrameLayout flThirdPayContent,
      FrameLayout flVipContent, NestedScrollView nsContent,
      PaymentMethodSelectorView paymentMethodSelector, RecyclerView rvTagList, ToolbarView toolbar,
      TextView tvAgreement, TextView tvFaq, TextView tvSubAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.flBg = flBg;
    this.flThirdPayContent = flThirdPayContent;
    this.flVipContent = flVipContent;
    this.nsContent = nsContent;
    this.paymentMethodSelector = paymentMethodSelector;
    this.rvTagList = rvTagList;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvFaq = tvFaq;
    this.tvSubAgreement = tvSubAgreement;
  }

  @NonNull
  public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and the four-argument path with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding object, cast to this type
    // through the type argument.
    return ViewDataBinding.<ActivityNewVipBinding>inflateInternal(inflater, R.layout.activity_new_vip, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and attachToParent false.
    return ViewDataBinding.<ActivityNewVipBinding>inflateInternal(inflater, R.layout.activity_new_vip, null, false, component);
  }

  public static ActivityNewVipBinding bind(@NonNull View view) {
    // Delegates with the default component, so the same view yields the same kind of binding as
    // inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the binding for activity_new_vip is the one looked up for this
    // view; the result is then cast to this type.
    return (ActivityNewVipBinding)bind(component, view, R.layout.activity_new_vip);
  }
}
