/*
 * Binds the view_bottom_alert_with_action layout: a RelativeLayout root holding four text views
 * and a ShapeLinearLayout container from the com.allen.library.shape package. inflate builds the
 * view tree and passes the root to bind. bind resolves the five ids one after another and
 * constructs the binding only once every one is found. A binding therefore holds six non-null
 * references that stay fixed for its lifetime, and the same instance can be kept instead of
 * repeating the id lookups.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.calvatec.app.R;

public final class ViewBottomAlertWithActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final ShapeLinearLayout vContent;

  private ViewBottomAlertWithActionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlock, @NonNull ShapeLinearLayout vContent) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomAlertWithActionBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches the root, so the caller must place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomAlertWithActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_alert_with_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomAlertWithActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.v_content;
      // findChildViewById is generic, so the ShapeLinearLayout type is checked at this assignment.
      // If the view with id v_content is some other class, the line fails with a
      // ClassCastException instead of the missing-id error below.
      ShapeLinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The root cast relies on the layout's top-level element being a RelativeLayout.
      return new ViewBottomAlertWithActionBinding((RelativeLayout) rootView, tvConfirm, tvMessage,
          tvTitle, tvUnlock, vContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
