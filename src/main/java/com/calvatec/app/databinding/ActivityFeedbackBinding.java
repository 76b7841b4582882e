/*
 * Binds activity_feedback, whose root is a RelativeLayout, to typed references for an action
 * button, an image list, two text inputs, a toolbar and an image counter. The root is held twice:
 * privately as rootLayout, which getRoot returns, and publicly as rootView. bind sets both from
 * the same view. As in the other bindings, inflate hands the new tree to bind, which checks each
 * child id in turn and throws on the first one that is missing.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView btnAction;

  /**
   * This is the layout root itself, not a child, and is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final EditText textInputContent;

  @NonNull
  public final EditText textInputEmail;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvImageNum;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView btnAction,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView rvImageList,
      @NonNull EditText textInputContent, @NonNull EditText textInputEmail,
      @NonNull ToolbarView toolbar, @NonNull TextView tvImageNum) {
    this.rootLayout = rootLayout;
    this.btnAction = btnAction;
    this.rootView = rootView;
    this.rvImageList = rvImageList;
    this.textInputContent = textInputContent;
    this.textInputEmail = textInputEmail;
    this.toolbar = toolbar;
    this.tvImageNum = tvImageNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids use snake_case names such as btn_action, while the fields are camelCase.
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id, so this step cannot break out; it throws a
      // ClassCastException only if the root is not a RelativeLayout. It leaves id unchanged, so
      // any later error still names a child.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.rvImageList;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.text_input_content;
      EditText textInputContent = ViewBindings.findChildViewById(rootView, id);
      if (textInputContent == null) {
        break missingId;
      }

      id = R.id.text_input_email;
      EditText textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvImageNum;
      TextView tvImageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvImageNum == null) {
        break missingId;
      }

      // Casting the same view twice makes rootLayout and rootView refer to one instance.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, btnAction, rootView_,
          rvImageList, textInputContent, textInputEmail, toolbar, tvImageNum);
    }
    // id holds the first child that was not found, for example text_input_email if only that input
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
