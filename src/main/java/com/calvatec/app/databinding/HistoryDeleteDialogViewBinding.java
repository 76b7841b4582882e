/*
 * Binds the history_delete_dialog_view layout, a ConstraintLayout root holding a ShapeLinearLayout
 * and the four TextViews tvTitle, tvContent, tvCancel and tvConfirm, to typed fields. inflate
 * inflates the layout and forwards its root to bind. bind searches the five IDs in order and
 * builds the binding only when all of them exist, so callers can use the fields without null
 * checks.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.calvatec.app.R;

public final class HistoryDeleteDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's ShapeLinearLayout, so lay_conten in this layout must be that class; in
   * FragmentRewardsBinding the same ID maps to a ConstraintLayout, because each binding resolves
   * IDs only within its own root.
   */
  @NonNull
  public final ShapeLinearLayout layConten;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private HistoryDeleteDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout layConten, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layConten = layConten;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDeleteDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDeleteDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root because attachToRoot is false; parent, if given,
    // only lends layout params until it is attached below.
    View root = inflater.inflate(R.layout.history_delete_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout with the five IDs, not only one
   * produced by inflate.
   */
  @NonNull
  public static HistoryDeleteDialogViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // Lookups run in field order and the first failure stops the rest, so a layout missing both
      // tv_cancel and tv_title reports only tv_cancel.
      id = R.id.lay_conten;
      ShapeLinearLayout layConten = ViewBindings.findChildViewById(rootView, id);
      if (layConten == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new HistoryDeleteDialogViewBinding((ConstraintLayout) rootView, layConten, tvCancel,
          tvConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
