/*
 * Gives typed access to the login popup, which has a ShapeLinearLayout root with nine children: an
 * app-name image, a back icon, two LinearLayout rows with their icons, agreement and sign-in text
 * views, and a tvTips container. inflate builds the tree from R.layout.xpopup_login_view and
 * passes it to bind. bind finds the nine views in a fixed order and calls the private constructor
 * only after all of them are found, so a half-bound instance never exists.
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

import com.allen.library.shape.ShapeLinearLayout;
import com.calvatec.app.R;

public final class XpopupLoginViewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ShapeLinearLayout; getRoot returns this, while the nine public
   * fields are its descendants.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView imgAppName;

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

  @NonNull
  public final TextView tvSignIn;

  /**
   * Bound as a LinearLayout, not a TextView, under R.id.tv_tips, so code using it must treat it as
   * a container.
   */
  @NonNull
  public final LinearLayout tvTips;

  private XpopupLoginViewBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView imgAppName, @NonNull ImageView ivBack, @NonNull ImageView ivLoginByF,
      @NonNull ImageView ivLoginByGoogle, @NonNull LinearLayout layLoginByFacebook,
      @NonNull LinearLayout layLoginByGoogle, @NonNull TextView tvAgreement,
      @NonNull TextView tvSignIn, @NonNull LinearLayout tvTips) {
    this.rootView = rootView;
    this.imgAppName = imgAppName;
    this.ivBack = ivBack;
    this.ivLoginByF = ivLoginByF;
    this.ivLoginByGoogle = ivLoginByGoogle;
    this.layLoginByFacebook = layLoginByFacebook;
    this.layLoginByGoogle = layLoginByGoogle;
    this.tvAgreement = tvAgreement;
    this.tvSignIn = tvSignIn;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done separately below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.xpopup_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupLoginViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported after the block.
    int id;
    // The nine checks run from img_app_name to tv_tips; if the layout lacks iv_login_by_google,
    // the first three resolve, id holds R.id.iv_login_by_google, and control jumps past the
    // return.
    missingId: {
      id = R.id.img_app_name;
      ImageView imgAppName = ViewBindings.findChildViewById(rootView, id);
      if (imgAppName == null) {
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

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      LinearLayout tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all nine views exist; a root of another type fails this cast with
      // ClassCastException.
      return new XpopupLoginViewBinding((ShapeLinearLayout) rootView, imgAppName, ivBack, ivLoginByF,
          ivLoginByGoogle, layLoginByFacebook, layLoginByGoogle, tvAgreement, tvSignIn, tvTips);
    }
    // Runs only after a break and names the first missing id in package:type/entry form, for
    // example one ending in id/iv_login_by_google.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
