package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvatec.app.R;
import com.calvatec.app.widget.pay.PaymentMethodSelectorView;
import com.valvazo.base.widget.ToolbarView;

/** Data binding base for the wallet (shop) layout; the views are the ones ShopActivity reads. */
public abstract class ActivityWalletBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCoinContent;

  @NonNull
  public final FrameLayout flThirdPayContent;

  @NonNull
  public final FrameLayout flVipContent;

  @NonNull
  public final PaymentMethodSelectorView paymentMethodSelector;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvBottomWebSubTip;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsLabel;

  @NonNull
  public final TextView userBalance;

  public ActivityWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCoinContent, FrameLayout flThirdPayContent, FrameLayout flVipContent,
      PaymentMethodSelectorView paymentMethodSelector, LinearLayout rootView, ToolbarView toolbar,
      TextView tvBottomWebSubTip, TextView tvCoins, TextView tvCoinsLabel, TextView userBalance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCoinContent = flCoinContent;
    this.flThirdPayContent = flThirdPayContent;
    this.flVipContent = flVipContent;
    this.paymentMethodSelector = paymentMethodSelector;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvBottomWebSubTip = tvBottomWebSubTip;
    this.tvCoins = tvCoins;
    this.tvCoinsLabel = tvCoinsLabel;
    this.userBalance = userBalance;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletBinding>inflateInternal(inflater, R.layout.activity_wallet, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletBinding>inflateInternal(inflater, R.layout.activity_wallet, null, false, component);
  }

  public static ActivityWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWalletBinding)bind(component, view, R.layout.activity_wallet);
  }
}
