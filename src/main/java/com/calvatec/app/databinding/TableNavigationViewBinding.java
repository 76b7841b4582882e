/*
 * Exposes table_navigation_view's LinearLayout root and thirteen child views. For each of
 * discover, home, message and profile, an ImageView, a LinearLayout and a TextView are found by
 * ID, and tvMessageRed is resolved as an ImageView. Both inflate overloads end in bind, which
 * checks them all in a fixed order. bind only builds the binding when every one is found, and
 * otherwise throws with the first missing ID's resource name.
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

public final class TableNavigationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDiscover;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llDiscover;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final TextView tvDiscover;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMessage;

  /**
   * Typed as ImageView, so callers get image methods rather than text ones on this field.
   */
  @NonNull
  public final ImageView tvMessageRed;

  @NonNull
  public final TextView tvProfile;

  /**
   * Private, and only bind calls it after every lookup has succeeded, so no field can hold null.
   */
  private TableNavigationViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDiscover,
      @NonNull ImageView ivHome, @NonNull ImageView ivMessage, @NonNull ImageView ivProfile,
      @NonNull LinearLayout llDiscover, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llProfile,
      @NonNull TextView tvDiscover, @NonNull TextView tvHome, @NonNull TextView tvMessage,
      @NonNull ImageView tvMessageRed, @NonNull TextView tvProfile) {
    this.rootView = rootView;
    this.ivDiscover = ivDiscover;
    this.ivHome = ivHome;
    this.ivMessage = ivMessage;
    this.ivProfile = ivProfile;
    this.llDiscover = llDiscover;
    this.llHome = llHome;
    this.llMessage = llMessage;
    this.llProfile = llProfile;
    this.tvDiscover = tvDiscover;
    this.tvHome = tvHome;
    this.tvMessage = tvMessage;
    this.tvMessageRed = tvMessageRed;
    this.tvProfile = tvProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the LinearLayout root is returned; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.table_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableNavigationViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is the four images, then the four containers, then the texts and
    // tvMessageRed. So a layout missing both ll_home and tv_home reports ll_home, the first one
    // checked.
    missingId: {
      id = R.id.iv_discover;
      ImageView ivDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscover == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_discover;
      LinearLayout llDiscover = ViewBindings.findChildViewById(rootView, id);
      if (llDiscover == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.tv_discover;
      TextView tvDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscover == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_red;
      // The target type is inferred as ImageView. A view of another type under this ID throws
      // ClassCastException instead of the missing-view error.
      ImageView tvMessageRed = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRed == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      // The root itself is not looked up but cast; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TableNavigationViewBinding((LinearLayout) rootView, ivDiscover, ivHome, ivMessage,
          ivProfile, llDiscover, llHome, llMessage, llProfile, tvDiscover, tvHome, tvMessage,
          tvMessageRed, tvProfile);
    }
    // id still holds the failed lookup's ID here, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
