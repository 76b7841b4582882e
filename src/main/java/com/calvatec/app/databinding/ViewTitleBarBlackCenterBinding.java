/*
 * Binds a title bar layout with a FrameLayout root wrapping an inner RelativeLayout. It also holds
 * a back control, a right image, a title drop-down image, and right and title text views. inflate
 * produces the tree, and bind resolves all six children by id in declaration order. It returns the
 * binding or throws a NullPointerException naming the first absent id. The root is reachable only
 * through getRoot, while vRoot is a child found by lookup.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewTitleBarBlackCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, and bind retrieves it under R.id.iv_back as a TextView, so code using it
   * must rely on TextView methods.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTitleDropDown;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Inner RelativeLayout found under the root, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout vRoot;

  private ViewTitleBarBlackCenterBinding(@NonNull FrameLayout rootView, @NonNull TextView ivBack,
      @NonNull ImageView ivRight, @NonNull ImageView ivTitleDropDown, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull RelativeLayout vRoot) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.ivTitleDropDown = ivTitleDropDown;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBarBlackCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleBarBlackCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the result. Attaching then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_title_bar_black_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBarBlackCenterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      // The generic lookup result is assigned to a TextView. If the view under this id is another
      // type, the assignment throws ClassCastException instead of reporting a missing view.
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_title_drop_down;
      ImageView ivTitleDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDropDown == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_root;
      RelativeLayout vRoot = ViewBindings.findChildViewById(rootView, id);
      if (vRoot == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups succeed.
      return new ViewTitleBarBlackCenterBinding((FrameLayout) rootView, ivBack, ivRight,
          ivTitleDropDown, tvRight, tvTitle, vRoot);
    }
    // The id is the last one assigned before the break, for example R.id.v_root when only the
    // inner layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
