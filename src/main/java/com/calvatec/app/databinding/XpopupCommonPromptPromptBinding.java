/*
 * Binds a general prompt popup with a title, content and two action texts. inflate builds the tree
 * from its layout, and bind collects the children by id, keeping the root ConstraintLayout twice,
 * as rootView and as LLCommonBg. Lookups stop at the first missing child and throw with its
 * resource name, so a built binding never holds a null view.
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

public final class XpopupCommonPromptPromptBinding implements ViewBinding {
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

  private XpopupCommonPromptPromptBinding(@NonNull ConstraintLayout rootView,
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
  public static XpopupCommonPromptPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout attributes in the XML have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupCommonPromptPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the parent only informs layout params.
    View root = inflater.inflate(R.layout.xpopup_common_prompt_prompt, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupCommonPromptPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast first, so a wrong root type fails before any child lookup.
      ConstraintLayout LLCommonBg = (ConstraintLayout) rootView;

      id = R.id.lay_conten;
      // Returns null when no view with this id sits below rootView, which sends control to the
      // throw below.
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

      return new XpopupCommonPromptPromptBinding((ConstraintLayout) rootView, LLCommonBg, layConten,
          llBottomBt, tvContent, tvGo, tvQuit, tvTitle);
    }
    // For example, if llBottomBt is absent, the message names it and the four later views are not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
