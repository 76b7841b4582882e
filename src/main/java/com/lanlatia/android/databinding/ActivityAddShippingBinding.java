/*
 * Binds the activity_add_shipping layout to typed fields: a save button and a
 * ShippingAddressWidget under a RelativeLayout root. The inflate overloads inflate the layout and
 * pass the view to bind. bind looks up each child in turn and builds the binding only when every
 * one is found, otherwise it throws naming the missing ID.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.R;
import com.lanlatia.android.view.ShippingAddressWidget;

public final class ActivityAddShippingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSaveShipping;

  @NonNull
  public final ShippingAddressWidget shippingWidget;

  private ActivityAddShippingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSaveShipping, @NonNull ShippingAddressWidget shippingWidget) {
    this.rootView = rootView;
    this.btnSaveShipping = btnSaveShipping;
    this.shippingWidget = shippingWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-based layout params without adding
    // it. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_add_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShippingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first missing view ends the search. For example, if
    // btnSaveShipping is absent, shippingWidget is never looked up and only btnSaveShipping's ID
    // is reported.
    missingId: {
      id = R.id.btnSaveShipping;
      AppCompatButton btnSaveShipping = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveShipping == null) {
        break missingId;
      }

      id = R.id.shippingWidget;
      ShippingAddressWidget shippingWidget = ViewBindings.findChildViewById(rootView, id);
      if (shippingWidget == null) {
        break missingId;
      }

      return new ActivityAddShippingBinding((RelativeLayout) rootView, btnSaveShipping,
          shippingWidget);
    }
    // getResourceName turns the numeric id held at the break into its package:type/name form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
