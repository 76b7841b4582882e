/*
 * Binds the common_dialog_no_title_confirm_only layout, a ConstraintLayout holding a Button, an
 * ImageButton and a TextView. inflate builds the tree, optionally adds it to a parent, and passes
 * the inflated root to bind. bind checks button_confirm, imageButton_close and tv_message in that
 * order. A missing view ends the labeled block early and the method throws with that ID's resource
 * name; otherwise all three references go into a new instance.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class CommonDialogNoTitleConfirmOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final TextView tvMessage;

  private CommonDialogNoTitleConfirmOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirm, @NonNull ImageButton imageButtonClose,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.imageButtonClose = imageButtonClose;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogNoTitleConfirmOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogNoTitleConfirmOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent if one is given, but the view is added only in the next
    // step. With attachToParent true and parent null, the addView call throws.
    View root = inflater.inflate(R.layout.common_dialog_no_title_confirm_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogNoTitleConfirmOnlyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below, so reaching the return means all three views
    // were found. For example, if only tv_message is missing, the first two checks pass and the
    // message names tv_message.
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.imageButton_close;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new CommonDialogNoTitleConfirmOnlyBinding((ConstraintLayout) rootView, buttonConfirm,
          imageButtonClose, tvMessage);
    }
    // getResourceName yields a package-qualified name, which is easier to read in a crash message
    // than the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
