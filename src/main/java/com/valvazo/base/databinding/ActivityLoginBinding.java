/*
 * Holds typed references to nine views of the activity_login layout under its RelativeLayout root:
 * three LinearLayouts, five ImageViews and one TextView. inflate builds the view tree and hands it
 * to bind. bind looks each child up by id in a fixed order, and it either builds the holder or
 * throws naming the first id it could not find. Every field is final and set once in the private
 * constructor, so an instance exists only after all nine lookups have succeeded.
 */
package com.valvazo.base.databinding;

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

import com.valvazo.base.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ImageView imgAppName;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoginByF;

  @NonNull
  public final ImageView ivLoginByGoogle;

  @NonNull
  public final LinearLayout layLoginByFacebook;

  @NonNull
  public final LinearLayout layLoginByGoogle;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Private, so every instance comes from bind with all nine views already found non-null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomArea,
      @NonNull ImageView imgAppName, @NonNull ImageView ivAppIcon, @NonNull ImageView ivBack,
      @NonNull ImageView ivLoginByF, @NonNull ImageView ivLoginByGoogle,
      @NonNull LinearLayout layLoginByFacebook, @NonNull LinearLayout layLoginByGoogle,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.imgAppName = imgAppName;
    this.ivAppIcon = ivAppIcon;
    this.ivBack = ivBack;
    this.ivLoginByF = ivLoginByF;
    this.ivLoginByGoogle = ivLoginByGoogle;
    this.layLoginByFacebook = layLoginByFacebook;
    this.layLoginByGoogle = layLoginByGoogle;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater call; the optional addView below does the
    // attaching, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      // The lookups run in the order below, and id always holds the one being tried, so a break
      // leaves it naming the first absent view. For example, if both iv_back and tv_agreement are
      // missing, the error names iv_back because its check comes first and the block exits there.
      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.img_app_name;
      ImageView imgAppName = ViewBindings.findChildViewById(rootView, id);
      if (imgAppName == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_login_by_f;
      ImageView ivLoginByF = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByF == null) {
        break missingId;
      }

      id = R.id.iv_login_by_google;
      ImageView ivLoginByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByGoogle == null) {
        break missingId;
      }

      id = R.id.lay_login_by_facebook;
      LinearLayout layLoginByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (layLoginByFacebook == null) {
        break missingId;
      }

      id = R.id.lay_login_by_google;
      LinearLayout layLoginByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (layLoginByGoogle == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout; a root of another type throws ClassCastException
      // even when every child was found.
      return new ActivityLoginBinding((RelativeLayout) rootView, bottomArea, imgAppName, ivAppIcon,
          ivBack, ivLoginByF, ivLoginByGoogle, layLoginByFacebook, layLoginByGoogle, tvAgreement);
    }
    // The error is raised as a NullPointerException carrying the full resource name, although no
    // null is ever dereferenced here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
