/*
 * Provides typed handles to the view_bottom_merge_account layout, whose RelativeLayout root holds
 * six text views and a LinearLayout named vContent. inflate is the usual entry point and finishes
 * in bind; bind can also be given a root that other code inflated. bind resolves the seven child
 * ids in a fixed order and builds the binding only if none is absent. Holders of a binding can
 * therefore use every field without null checks.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewBottomMergeAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMerge;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNotMerge;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vContent;

  private ViewBottomMergeAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvMerge, @NonNull TextView tvMessage,
      @NonNull TextView tvNotMerge, @NonNull TextView tvRule, @NonNull TextView tvTitle,
      @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvMerge = tvMerge;
    this.tvMessage = tvMessage;
    this.tvNotMerge = tvNotMerge;
    this.tvRule = tvRule;
    this.tvTitle = tvTitle;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomMergeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomMergeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens through addView, so
    // bind always receives the layout's own root rather than the parent that an attaching inflate
    // would return.
    View root = inflater.inflate(R.layout.view_bottom_merge_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomMergeAccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_merge;
      TextView tvMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvMerge == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // If tv_confirm, tv_merge and tv_message resolve but tv_not_merge does not, the block is
      // left here with id equal to R.id.tv_not_merge, and that name is what the exception reports.
      id = R.id.tv_not_merge;
      TextView tvNotMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMerge == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_content;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      return new ViewBottomMergeAccountBinding((RelativeLayout) rootView, tvConfirm, tvMerge,
          tvMessage, tvNotMerge, tvRule, tvTitle, vContent);
    }
    // Resolves the failing id to its resource name, so the message shows a readable name instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
