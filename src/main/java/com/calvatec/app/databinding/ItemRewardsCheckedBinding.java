/*
 * Binds the item_rewards_checked layout, whose root is a LinearLayout, to typed fields. The
 * inflate overloads create the view tree and hand its root to bind. bind resolves img_icon,
 * llItemView, tv_bonus and tv_name in that order and stops at the first one missing. layItemRoot
 * is not looked up: it is the root itself, so it and getRoot return the same object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemRewardsCheckedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout layItemRoot;

  @NonNull
  public final LinearLayout llItemView;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvName;

  private ItemRewardsCheckedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull LinearLayout layItemRoot, @NonNull LinearLayout llItemView,
      @NonNull TextView tvBonus, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.layItemRoot = layItemRoot;
    this.llItemView = llItemView;
    this.tvBonus = tvBonus;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below runs only when requested, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_rewards_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsCheckedBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still set to its ID, so the exception below
    // names exactly that view.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // The root is reused rather than searched for, because findChildViewById only matches views
      // below the root. id is left unchanged since this step breaks out of nothing; it fails only
      // with ClassCastException when the root is not a LinearLayout.
      LinearLayout layItemRoot = (LinearLayout) rootView;

      id = R.id.llItemView;
      LinearLayout llItemView = ViewBindings.findChildViewById(rootView, id);
      if (llItemView == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemRewardsCheckedBinding((LinearLayout) rootView, imgIcon, layItemRoot,
          llItemView, tvBonus, tvName);
    }
    // Example: with tv_bonus missing, img_icon and llItemView have already resolved, id is
    // R.id.tv_bonus, and tv_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
