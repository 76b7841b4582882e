/*
 * Gives typed access to the feedback-success popup, which has a ConstraintLayout root holding a
 * close icon, a RelativeLayout content area and two text views. inflate builds the tree from
 * R.layout.xpopup_feedback_success and passes it to bind. bind resolves each child by id and then
 * calls the private constructor, so every instance holds views already shown to be present.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class XpopupFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rvContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTile;

  private XpopupFeedbackSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rvContent, @NonNull TextView tvConfirm, @NonNull TextView tvTile) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvConfirm = tvConfirm;
    this.tvTile = tvTile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for it. attachToRoot
    // stays false and attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.xpopup_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupFeedbackSuccessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported after the block.
    int id;
    // Lookups search the root's descendants in field order and stop at the first absent one; if
    // ivClose and rvContent resolve but tvConfirm does not, id still holds R.id.tvConfirm on exit.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RelativeLayout rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTile;
      TextView tvTile = ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new XpopupFeedbackSuccessBinding((ConstraintLayout) rootView, ivClose, rvContent,
          tvConfirm, tvTile);
    }
    // getResourceName gives the package:type/entry form, so in the case above the message ends
    // with id/tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
