/*
 * Binds the activity_payment_checkout layout to typed fields. inflate builds the view tree with a
 * LayoutInflater and passes it to bind. bind looks up each required child by id in a fixed order
 * and returns an instance that holds those children and the root RelativeLayout. If a child is
 * absent, bind throws NullPointerException naming the first missing id, so the layout's ids and
 * view types must match these fields.
 */
package com.lanlatia.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.card.R;
import com.lanlatia.android.card.view.widget.CvcTextInputLayout;

public final class ActivityPaymentCheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CvcTextInputLayout atlCardCvc;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatButton rlPayNow;

  @NonNull
  public final TextView tvTotalPrice;

  private ActivityPaymentCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CvcTextInputLayout atlCardCvc, @NonNull TextView header,
      @NonNull AppCompatButton rlPayNow, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.atlCardCvc = atlCardCvc;
    this.header = header;
    this.rlPayNow = rlPayNow;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and the view is
    // added explicitly below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_payment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentCheckoutBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, and only the path
    // where every lookup succeeds returns.
    missingId: {
      id = R.id.atlCardCvc;
      CvcTextInputLayout atlCardCvc = ViewBindings.findChildViewById(rootView, id);
      if (atlCardCvc == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rlPayNow;
      AppCompatButton rlPayNow = ViewBindings.findChildViewById(rootView, id);
      if (rlPayNow == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ActivityPaymentCheckoutBinding((RelativeLayout) rootView, atlCardCvc, header,
          rlPayNow, tvTotalPrice);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
