/*
 * Binds the pay way list-item layout to typed fields: an icon, two text views, a tag container and
 * an inner frame. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each required child by id and returns a binding holding them all, or throws a
 * NullPointerException naming the first id it could not find. Callers read the public fields after
 * construction, and the binding keeps no other state.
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

public final class ViewThirdPayWayListItemBinding implements ViewBinding {
  /**
   * Same object as flRoot, since bind casts the one inflated root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout llItemView;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRatio;

  /**
   * Only bind calls this, after every child has been found, so no field of a returned binding is
   * null.
   */
  private ViewThirdPayWayListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivIcon, @NonNull FrameLayout llItemView, @NonNull LinearLayout llTag,
      @NonNull TextView tvName, @NonNull TextView tvRatio) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivIcon = ivIcon;
    this.llItemView = llItemView;
    this.llTag = llTag;
    this.tvName = tvName;
    this.tvRatio = tvRatio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThirdPayWayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThirdPayWayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while the returned
    // View stays this layout's own root rather than the parent. Attaching is then done by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_third_pay_way_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThirdPayWayListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Children are checked in field order, so the first absent one is reported: if tvName and
    // tvRatio are both missing, the message names tvName.
    missingId: {
      // The root itself must be a FrameLayout, otherwise this cast throws ClassCastException
      // before any child lookup.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llItemView;
      FrameLayout llItemView = ViewBindings.findChildViewById(rootView, id);
      if (llItemView == null) {
        break missingId;
      }

      id = R.id.llTag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      return new ViewThirdPayWayListItemBinding((FrameLayout) rootView, flRoot, ivIcon, llItemView,
          llTag, tvName, tvRatio);
    }
    // getResourceName yields the full package:type/entry form, such as the app package followed by
    // :id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
