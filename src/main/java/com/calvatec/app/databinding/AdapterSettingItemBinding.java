/*
 * Holds typed references to the views of the adapter_setting_item layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand it to bind, and
 * bind is the only place that checks the tree. It casts the root and looks up five child views by
 * ID in a fixed order. It then returns a fully populated instance, or throws naming the first ID
 * it could not find. The constructor is private, so bind is the only way to get an instance, and
 * its fields never change after construction.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class AdapterSettingItemBinding implements ViewBinding {
  /**
   * This is the same object as itemRoot, kept separately to back getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llSubtitleLayout;

  @NonNull
  public final ImageView scSwitch;

  @NonNull
  public final TextView tvSelectSubtitleName;

  @NonNull
  public final TextView tvSettingName;

  private AdapterSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemRoot, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llSubtitleLayout, @NonNull ImageView scSwitch,
      @NonNull TextView tvSelectSubtitleName, @NonNull TextView tvSettingName) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivArrow = ivArrow;
    this.llSubtitleLayout = llSubtitleLayout;
    this.scSwitch = scSwitch;
    this.tvSelectSubtitleName = tvSelectSubtitleName;
    this.tvSettingName = tvSettingName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from parent
    // without adding the view. Attaching happens below, so bind always receives the item root
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSettingItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the missing view. For example, if
    // ivArrow is found but llSubtitleLayout is not, id holds R.id.llSubtitleLayout when the
    // message is built.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException rather than the missing-ID error.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llSubtitleLayout;
      LinearLayout llSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.scSwitch;
      ImageView scSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scSwitch == null) {
        break missingId;
      }

      id = R.id.tvSelectSubtitleName;
      TextView tvSelectSubtitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSubtitleName == null) {
        break missingId;
      }

      id = R.id.tvSettingName;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      return new AdapterSettingItemBinding((RelativeLayout) rootView, itemRoot, ivArrow,
          llSubtitleLayout, scSwitch, tvSelectSubtitleName, tvSettingName);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
