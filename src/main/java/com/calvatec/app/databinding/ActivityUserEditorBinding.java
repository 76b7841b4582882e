/*
 * Binds the user-editor layout to an object with one final field per view. Its linear-layout root
 * holds a clear-button text view, a nickname edit text, a toolbar and an avatar image view.
 * inflate builds activity_user_editor and forwards to bind, which looks up the four children by id
 * in order. It returns the binding only when all are found, and otherwise throws with the name of
 * the first missing id.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

public final class ActivityUserEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView btnClear;

  /**
   * Refers to the same object as rootView_, which getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText textInputNickname;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ImageView userAvatar;

  private ActivityUserEditorBinding(@NonNull LinearLayout rootView_, @NonNull TextView btnClear,
      @NonNull LinearLayout rootView, @NonNull EditText textInputNickname,
      @NonNull ToolbarView toolbar, @NonNull ImageView userAvatar) {
    this.rootView_ = rootView_;
    this.btnClear = btnClear;
    this.rootView = rootView;
    this.textInputNickname = textInputNickname;
    this.toolbar = toolbar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityUserEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the result is always the
    // inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEditorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // Taken by casting the passed root, between the btn_clear and nickname lookups. The cast
      // does not change id, so a failed cast is a ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.text_input_nickname;
      EditText textInputNickname = ViewBindings.findChildViewById(rootView, id);
      if (textInputNickname == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new ActivityUserEditorBinding((LinearLayout) rootView, btnClear, rootLayout,
          textInputNickname, toolbar, userAvatar);
    }
    // For example, a layout with btn_clear but no text_input_nickname stops at the second check,
    // and the message gives the full resource name of text_input_nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
