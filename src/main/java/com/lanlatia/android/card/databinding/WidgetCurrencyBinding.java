/*
 * Binds the widget_currency layout, whose root is a CardView, to fields for an inner LinearLayout,
 * an icon ImageView and two TextViews. inflate creates the view tree and hands it to bind. bind
 * finds the four children by id in order and builds an instance only when all of them are present.
 * If one is absent, bind throws NullPointerException naming the first missing id, so the layout
 * and these fields must change together.
 */
package com.lanlatia.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.card.R;

public final class WidgetCurrencyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvPrice;

  private WidgetCurrencyBinding(@NonNull CardView rootView, @NonNull LinearLayout card,
      @NonNull ImageView icon, @NonNull TextView tvCurrency, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.tvCurrency = tvCurrency;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, and the view is attached separately below.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCurrencyBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the child that was
    // missing.
    int id;
    // A null lookup breaks out of this block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast to CardView, so a different root type in the layout throws
      // ClassCastException.
      return new WidgetCurrencyBinding((CardView) rootView, card, icon, tvCurrency, tvPrice);
    }
    // getResourceName makes the message readable by naming the id's package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
