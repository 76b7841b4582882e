/*
 * Holds direct references to the views of the popup_preorder_success layout so callers can reach
 * them without looking each one up by id. inflate builds the view tree from that layout and hands
 * its root to bind. bind finds five child views in a fixed order and returns a binding only when
 * all of them exist. Otherwise it throws, naming the first id it could not find.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class PopupPreorderSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot as its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnPreordered;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found every view non-null.
   */
  private PopupPreorderSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnPreordered, @NonNull ImageView ivClose, @NonNull TextView tvDesc,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPreordered = btnPreordered;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPreorderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPreorderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params. With attach set to true, inflate
    // would return the parent instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.popup_preorder_success, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPreorderSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup either continues or breaks out of this labeled block. Reaching the return means
    // all five views were found, while a break leaves id holding the one that is absent.
    missingId: {
      id = R.id.btnPreordered;
      FrameLayout btnPreordered = ViewBindings.findChildViewById(rootView, id);
      if (btnPreordered == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PopupPreorderSuccessBinding((LinearLayout) rootView, btnPreordered, ivClose,
          tvDesc, tvSubTitle, tvTitle);
    }
    // Example: if tvDesc is absent, lookups pass btnPreordered and ivClose and then stop with id
    // set to R.id.tvDesc. getResourceName turns that into a package:id/tvDesc style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
