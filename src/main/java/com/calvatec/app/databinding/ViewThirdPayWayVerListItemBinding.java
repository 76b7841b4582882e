/*
 * Binds the vertical-list pay way item: a RelativeLayout root with an icon and three text views
 * for discount tip, pay name and price. It is used on its own through inflate. Through bind alone
 * it also serves as the nested purchaseItem of the vertical list layout binding. bind resolves
 * each child in turn and either returns the filled binding or throws naming the first missing id.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewThirdPayWayVerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root RelativeLayout, the same instance as rootView.
   */
  @NonNull
  public final RelativeLayout flRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDiscountTip;

  @NonNull
  public final TextView tvPayName;

  @NonNull
  public final TextView tvPrice;

  private ViewThirdPayWayVerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flRoot, @NonNull ImageView ivIcon, @NonNull TextView tvDiscountTip,
      @NonNull TextView tvPayName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivIcon = ivIcon;
    this.tvDiscountTip = tvDiscountTip;
    this.tvPayName = tvPayName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThirdPayWayVerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThirdPayWayVerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the result as this layout's root. A true attachToParent then adds
    // it to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_third_pay_way_ver_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose root is a RelativeLayout, including one embedded
   * inside a larger layout.
   */
  @NonNull
  public static ViewThirdPayWayVerListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child
      // lookup.
      RelativeLayout flRoot = (RelativeLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDiscountTip;
      TextView tvDiscountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTip == null) {
        break missingId;
      }

      id = R.id.tvPayName;
      TextView tvPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ViewThirdPayWayVerListItemBinding((RelativeLayout) rootView, flRoot, ivIcon,
          tvDiscountTip, tvPayName, tvPrice);
    }
    // The id left by the last assignment before the break names the missing view, for example
    // R.id.tvPrice when only the price text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
