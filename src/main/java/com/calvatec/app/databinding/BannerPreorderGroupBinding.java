/*
 * Binds the banner_preorder_group layout, a LinearLayout root containing a LinearLayout and a
 * TextView. bind finds llColumns first and tvGroupTitle second. Whichever lookup first returns
 * null stops the block, and its ID is turned into a resource name for the thrown message. Both
 * inflate overloads end in bind, so a tree they produce is checked the same way as one passed in
 * directly.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class BannerPreorderGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llColumns;

  @NonNull
  public final TextView tvGroupTitle;

  private BannerPreorderGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llColumns, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.llColumns = llColumns;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerPreorderGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerPreorderGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_preorder_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerPreorderGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llColumns;
      // findChildViewById searches only beneath rootView, so an ID placed on the root itself would
      // not be found here.
      LinearLayout llColumns = ViewBindings.findChildViewById(rootView, id);
      if (llColumns == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout waits until both children are known to exist.
      return new BannerPreorderGroupBinding((LinearLayout) rootView, llColumns, tvGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
