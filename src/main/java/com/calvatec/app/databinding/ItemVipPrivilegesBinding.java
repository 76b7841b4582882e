/*
 * Binds the item_vip_privileges layout: a FrameLayout root holding an icon, an inner LinearLayout
 * and a description text. inflate builds the tree and calls bind on its root. bind finds the three
 * children by id and builds the instance, or throws a NullPointerException naming the first id it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemVipPrivilegesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout layItemRoot;

  @NonNull
  public final TextView tvDesc;

  private ItemVipPrivilegesBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgIcon,
      @NonNull LinearLayout layItemRoot, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.layItemRoot = layItemRoot;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPrivilegesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPrivilegesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout params; adding to parent is left to the attachToParent
    // check, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_privileges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPrivilegesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // img_icon is checked first, then lay_item_root, then tv_desc, and the first null ends the
    // block with id still set to that lookup's id.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lay_item_root;
      LinearLayout layItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (layItemRoot == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast means a root that is not a FrameLayout throws a ClassCastException here.
      return new ItemVipPrivilegesBinding((FrameLayout) rootView, imgIcon, layItemRoot, tvDesc);
    }
    // Runs only after a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
