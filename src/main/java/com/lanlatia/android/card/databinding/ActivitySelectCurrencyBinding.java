/*
 * Binds the activity_select_currency layout to typed fields: a confirm button, two CurrencyWidget
 * children, a rate TextView and the root LinearLayout. inflate creates the views and delegates to
 * bind, which checks each id in turn and builds the instance only when all four children exist. A
 * missing child makes bind throw NullPointerException with that id's resource name, so a renamed
 * id or a changed view type in the layout breaks binding.
 */
package com.lanlatia.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.card.R;
import com.lanlatia.android.card.view.widget.CurrencyWidget;

public final class ActivitySelectCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final CurrencyWidget currentCurrency;

  @NonNull
  public final TextView rate;

  @NonNull
  public final CurrencyWidget transferCurrency;

  private ActivitySelectCurrencyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirm, @NonNull CurrencyWidget currentCurrency,
      @NonNull TextView rate, @NonNull CurrencyWidget transferCurrency) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.currentCurrency = currentCurrency;
    this.rate = rate;
    this.transferCurrency = transferCurrency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached below by addView rather than by the inflater. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCurrencyBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds that view's id, and the error message below reads it.
    int id;
    // Each null result jumps past the return to the error path.
    missingId: {
      id = R.id.confirm;
      AppCompatButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.current_currency;
      CurrencyWidget currentCurrency = ViewBindings.findChildViewById(rootView, id);
      if (currentCurrency == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.transfer_currency;
      CurrencyWidget transferCurrency = ViewBindings.findChildViewById(rootView, id);
      if (transferCurrency == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ActivitySelectCurrencyBinding((LinearLayout) rootView, confirm, currentCurrency,
          rate, transferCurrency);
    }
    // The thrown message carries the resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
