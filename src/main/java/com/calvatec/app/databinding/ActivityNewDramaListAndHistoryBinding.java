/*
 * Gives typed access to the drama list and history screen, which is a LinearLayout root with a
 * ToolbarUseTagView and a ViewPager2. inflate inflates
 * R.layout.activity_new_drama_list_and_history, optionally adds it to the parent, and calls bind.
 * bind checks that both required children exist and otherwise throws with the missing view's
 * resource name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvazo.base.widget.ToolbarUseTagView;
import com.calvatec.app.R;

public final class ActivityNewDramaListAndHistoryBinding implements ViewBinding {
  /**
   * Backs getRoot. It exists alongside the public field rootView, which is taken by the layout's
   * own root id.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Refers to the same LinearLayout object as rootView_, since bind passes one instance for both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarUseTagView toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityNewDramaListAndHistoryBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull ToolbarUseTagView toolbar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNewDramaListAndHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDramaListAndHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_drama_list_and_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDramaListAndHistoryBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when the children are all present.
    LinearLayout rootView_ = (LinearLayout) rootView;
    int id;
    missingId: {
      // id keeps the last id that was tried, so the message after the block names toolbar or
      // view_pager2, whichever lookup failed first.
      id = R.id.toolbar;
      ToolbarUseTagView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root instance is passed twice, once as getRoot's backing field and once as the public
      // rootView field.
      return new ActivityNewDramaListAndHistoryBinding(rootView_, rootView_, toolbar, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
