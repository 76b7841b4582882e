/*
 * Binds the item_search_think_list layout to typed fields: a category tag container, an arrow
 * image, two text views and the RelativeLayout root. inflate builds the tree, optionally adds it
 * to the parent, and calls bind. bind looks up flCategoryTag and ivArrow, aliases the root as
 * rlItemLayout, then looks up tvCategoryTab and tvTitle, throwing on the first missing child.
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

public final class ItemSearchThinkListBinding implements ViewBinding {
  /**
   * Same object as rlItemLayout; bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCategoryTag;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlItemLayout;

  @NonNull
  public final TextView tvCategoryTab;

  @NonNull
  public final TextView tvTitle;

  private ItemSearchThinkListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flCategoryTag, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rlItemLayout, @NonNull TextView tvCategoryTab,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCategoryTag = flCategoryTag;
    this.ivArrow = ivArrow;
    this.rlItemLayout = rlItemLayout;
    this.tvCategoryTab = tvCategoryTab;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchThinkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchThinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does it only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_search_think_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchThinkListBinding bind(@NonNull View rootView) {
    int id;
    // Every break from this block arrives with id set to the child that was not found, which the
    // code after the block turns into its message.
    missingId: {
      id = R.id.flCategoryTag;
      FrameLayout flCategoryTag = ViewBindings.findChildViewById(rootView, id);
      if (flCategoryTag == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Taken from the root, not searched for, because findChildViewById only looks below it. id
      // still holds R.id.ivArrow here, which is harmless since no break can follow until id is
      // reassigned.
      RelativeLayout rlItemLayout = (RelativeLayout) rootView;

      id = R.id.tvCategoryTab;
      TextView tvCategoryTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTab == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemSearchThinkListBinding((RelativeLayout) rootView, flCategoryTag, ivArrow,
          rlItemLayout, tvCategoryTab, tvTitle);
    }
    // Example: a layout without tvCategoryTab exits with id equal to R.id.tvCategoryTab, tvTitle
    // is never searched, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
