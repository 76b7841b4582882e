/*
 * Gives typed access to the notification popup, which has a ConstraintLayout root with a content
 * LinearLayout, a bottom LinearLayout and five text views. inflate builds the tree from
 * R.layout.xpopup_notification_popup and passes it to bind, which resolves the children by id and
 * calls the private constructor. Unlike the children, LLCommonBg is not looked up; it is the root
 * view itself, so it and getRoot return the same object.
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

public final class XpopupNotificationPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, so changes made through either field affect the one view.
   */
  @NonNull
  public final ConstraintLayout LLCommonBg;

  @NonNull
  public final LinearLayout layConten;

  @NonNull
  public final LinearLayout llBottomBt;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvTitle;

  private XpopupNotificationPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LLCommonBg, @NonNull LinearLayout layConten,
      @NonNull LinearLayout llBottomBt, @NonNull TextView tvBonus, @NonNull TextView tvContent,
      @NonNull TextView tvGo, @NonNull TextView tvQuit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.LLCommonBg = LLCommonBg;
    this.layConten = layConten;
    this.llBottomBt = llBottomBt;
    this.tvBonus = tvBonus;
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
  public static XpopupNotificationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupNotificationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToRoot is false and attaching happens
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.xpopup_notification_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupNotificationPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      // This cast runs before any id is set, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout LLCommonBg = (ConstraintLayout) rootView;

      // Lookups search only the root's descendants, in field order, and stop at the first absent
      // id; if tvGo is missing, the three before it resolve and id holds R.id.tvGo at the break.
      id = R.id.lay_conten;
      LinearLayout layConten = ViewBindings.findChildViewById(rootView, id);
      if (layConten == null) {
        break missingId;
      }

      id = R.id.llBottomBt;
      LinearLayout llBottomBt = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBt == null) {
        break missingId;
      }

      id = R.id.tvBonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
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

      // Reached only when all six lookups succeed; the root is cast again here and passed as both
      // rootView and LLCommonBg.
      return new XpopupNotificationPopupBinding((ConstraintLayout) rootView, LLCommonBg, layConten,
          llBottomBt, tvBonus, tvContent, tvGo, tvQuit, tvTitle);
    }
    // Names the first missing view in package:type/entry form, for example one ending in id/tvGo
    // in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
