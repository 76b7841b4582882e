/*
 * Gives typed access to the views of the invite screen layout. Both inflate overloads inflate
 * R.layout.activity_invite and pass the root to bind. bind looks up the seven required child views
 * by id and builds the binding. If any lookup fails, bind throws with that view's resource name,
 * so a caller gets either a fully populated binding or an exception.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

/**
 * Every public field is non-null once construction succeeds, because bind refuses to build the
 * object when a lookup returns null.
 */
public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView claimBtn;

  @NonNull
  public final ShapeLinearLayout itmmRoot;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final EditText textInputCode;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final ShapeTextView tvRules;

  private ActivityInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView claimBtn,
      @NonNull ShapeLinearLayout itmmRoot, @NonNull TextView shareBtn,
      @NonNull EditText textInputCode, @NonNull ToolbarView toolbar, @NonNull TextView tvCode,
      @NonNull ShapeTextView tvRules) {
    this.rootView = rootView;
    this.claimBtn = claimBtn;
    this.itmmRoot = itmmRoot;
    this.shareBtn = shareBtn;
    this.textInputCode = textInputCode;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvRules = tvRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and attached by hand afterwards.
    // This way bind receives the layout's own root rather than the parent. Passing attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the failure path after the block can name the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. Only a run in which
    // all seven views are found reaches the return.
    missingId: {
      id = R.id.claim_btn;
      TextView claimBtn = ViewBindings.findChildViewById(rootView, id);
      if (claimBtn == null) {
        break missingId;
      }

      id = R.id.itmm_root;
      ShapeLinearLayout itmmRoot = ViewBindings.findChildViewById(rootView, id);
      if (itmmRoot == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.text_input_code;
      EditText textInputCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      ShapeTextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type throws ClassCastException here.
      return new ActivityInviteBinding((LinearLayout) rootView, claimBtn, itmmRoot, shareBtn,
          textInputCode, toolbar, tvCode, tvRules);
    }
    // getResourceName turns the failing id into its "package:id/name" form, so the message names
    // the exact view, for example one ending in id/tv_rules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
