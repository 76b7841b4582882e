/*
 * Wraps the dialog_add_card layout: a RelativeLayout root holding a label, a close icon, a
 * ComposeView, a loading FrameLayout and a ScrollView. The inflate overloads inflate the layout
 * and hand it to bind. bind looks up all five children in a fixed order and constructs the binding
 * only if every lookup succeeds. Otherwise it throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.R;

public final class DialogAddCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ComposeView composeView;

  /**
   * The FrameLayout found under frLoading, held alongside the other four children.
   */
  @NonNull
  public final FrameLayout frLoading;

  @NonNull
  public final ScrollView scrollView;

  private DialogAddCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView cardLabel,
      @NonNull ImageView closeIcon, @NonNull ComposeView composeView,
      @NonNull FrameLayout frLoading, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.cardLabel = cardLabel;
    this.closeIcon = closeIcon;
    this.composeView = composeView;
    this.frLoading = frLoading;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent can still provide layout params. When attachToParent is true
    // the root is added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.dialog_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break always carries the ID of the view that was
    // not found.
    missingId: {
      id = R.id.cardLabel;
      TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.frLoading;
      FrameLayout frLoading = ViewBindings.findChildViewById(rootView, id);
      if (frLoading == null) {
        break missingId;
      }

      // scrollView is looked up last. If an earlier child is missing, the search stops there and
      // scrollView is never checked.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Only a root that is a RelativeLayout passes this cast. Any other root type throws
      // ClassCastException after all five children were found.
      return new DialogAddCardBinding((RelativeLayout) rootView, cardLabel, closeIcon, composeView,
          frLoading, scrollView);
    }
    // The failing numeric ID becomes its package:type/name resource name, so the exception message
    // reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
