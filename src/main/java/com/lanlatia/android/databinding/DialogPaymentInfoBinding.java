/*
 * Wraps the dialog_payment_info layout, exposing a checkout button, a content LinearLayout and a
 * title TextView under a LinearLayout root. The inflate overloads inflate the layout and delegate
 * to bind. bind finds each child in order and throws naming the first missing ID, so the binding
 * exists only when all three are present.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.R;

public final class DialogPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton checkout;

  /**
   * Found by ID with ViewBindings.findChildViewById, separate from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  private DialogPaymentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton checkout, @NonNull LinearLayout content, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkout = checkout;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets layout params while inflating, and attaching happens only on request, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkout, content, title. The first null breaks out with id still set to that
    // view's ID.
    missingId: {
      id = R.id.checkout;
      AppCompatButton checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException after all lookups
      // have succeeded.
      return new DialogPaymentInfoBinding((LinearLayout) rootView, checkout, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
