/*
 * Holds typed references to the item_preorder_hiw_col layout: a FrameLayout root, two ImageViews
 * and two TextViews. inflate builds the tree and hands it to bind, which resolves the four
 * children by id in a fixed order and throws naming the first absent one. flItemLayout and the
 * private root are the same FrameLayout object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemPreorderHiwColBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItemLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNumber;

  private ItemPreorderHiwColBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItemLayout, @NonNull ImageView ivIcon, @NonNull ImageView ivTag,
      @NonNull TextView tvLabel, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.flItemLayout = flItemLayout;
    this.ivIcon = ivIcon;
    this.ivTag = ivTag;
    this.tvLabel = tvLabel;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreorderHiwColBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreorderHiwColBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply while the view is attached
    // only by addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preorder_hiw_col, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreorderHiwColBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that could not be found.
    int id;
    missingId: {
      // flItemLayout is the root itself, so it needs no lookup; the cast runs before any lookup,
      // so a root of another type fails with ClassCastException rather than a missing-view
      // message.
      FrameLayout flItemLayout = (FrameLayout) rootView;

      // Lookups run ivIcon, ivTag, tvLabel, tvNumber; if both ivTag and tvNumber are missing, only
      // ivTag is reported.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ItemPreorderHiwColBinding((FrameLayout) rootView, flItemLayout, ivIcon, ivTag,
          tvLabel, tvNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
