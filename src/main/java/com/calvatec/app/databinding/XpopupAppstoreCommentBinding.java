/*
 * Binds an app store comment popup that includes a CustomRatingBar. inflate creates the view tree
 * and passes it to bind, which looks up six children by id in a fixed order and throws on the
 * first one absent. The root is cast to ConstraintLayout only when the binding is built, after all
 * lookups succeed.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.CustomRatingBar;

public final class XpopupAppstoreCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layConten;

  /**
   * Typed as the app's CustomRatingBar; the view with id ratingBar must be that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvTitle;

  private XpopupAppstoreCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layConten, @NonNull CustomRatingBar ratingBar,
      @NonNull TextView tvContent, @NonNull TextView tvGo, @NonNull TextView tvQuit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layConten = layConten;
    this.ratingBar = ratingBar;
    this.tvContent = tvContent;
    this.tvGo = tvGo;
    this.tvQuit = tvQuit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupAppstoreCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupAppstoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params.
    View root = inflater.inflate(R.layout.xpopup_appstore_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupAppstoreCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and lands on the exception below.
    missingId: {
      id = R.id.lay_conten;
      LinearLayout layConten = ViewBindings.findChildViewById(rootView, id);
      if (layConten == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException only here, after all six
      // lookups have succeeded.
      return new XpopupAppstoreCommentBinding((ConstraintLayout) rootView, layConten, ratingBar,
          tvContent, tvGo, tvQuit, tvTitle);
    }
    // Turns the id of the first missing view into its full resource name for the message; a layout
    // missing both ratingBar and tvTitle reports only ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
