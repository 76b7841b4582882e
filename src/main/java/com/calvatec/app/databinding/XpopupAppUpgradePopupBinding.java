/*
 * Binds an upgrade popup layout: inflate builds the tree from its layout resource, and bind pulls
 * six child views out of it by id into final fields. The root ConstraintLayout is exposed both as
 * rootView and as LLCommonBg. bind checks the children in a fixed order and stops at the first one
 * absent, throwing with that view's resource name. Once a binding is built, every field is
 * non-null.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class XpopupAppUpgradePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout LLCommonBg;

  @NonNull
  public final LinearLayout layConten;

  @NonNull
  public final LinearLayout llBottomBt;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvTitle;

  private XpopupAppUpgradePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LLCommonBg, @NonNull LinearLayout layConten,
      @NonNull LinearLayout llBottomBt, @NonNull TextView tvContent, @NonNull TextView tvGo,
      @NonNull TextView tvQuit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.LLCommonBg = LLCommonBg;
    this.layConten = layConten;
    this.llBottomBt = llBottomBt;
    this.tvContent = tvContent;
    this.tvGo = tvGo;
    this.tvQuit = tvQuit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupAppUpgradePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the XML have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupAppUpgradePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater only reads parent's layout params;
    // attaching happens below.
    View root = inflater.inflate(R.layout.xpopup_app_upgrade_popup, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupAppUpgradePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast, not searched, so a root of another type throws ClassCastException before
      // any child lookup.
      ConstraintLayout LLCommonBg = (ConstraintLayout) rootView;

      id = R.id.lay_conten;
      // Searches below rootView; on null, control leaves the block with id still naming this view.
      LinearLayout layConten = ViewBindings.findChildViewById(rootView, id);
      if (layConten == null) {
        break missingId;
      }

      id = R.id.llBottomBt;
      LinearLayout llBottomBt = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBt == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new XpopupAppUpgradePopupBinding((ConstraintLayout) rootView, LLCommonBg, layConten,
          llBottomBt, tvContent, tvGo, tvQuit, tvTitle);
    }
    // Reached only by break, with id holding the first missing view; for example, if tvGo is
    // absent the message ends with its resource name, and tvQuit and tvTitle are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
