/*
 * Gives typed access to the transaction view-page layout: a linear-layout root, a toolbar and a
 * ViewPager2. The inflate overloads build the tree from activity_transaction_view_page and pass it
 * to bind. bind checks that both children exist and then builds the binding, storing the root both
 * as getRoot's value and as the public rootView field.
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

public final class ActivityTransactionViewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarUseTagView toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityTransactionViewPageBinding(@NonNull LinearLayout rootView_,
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
    // Returns rootView_, which is the same instance as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityTransactionViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transaction_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionViewPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root needs no lookup and is cast before any id is set, so a root of the wrong type
      // surfaces as ClassCastException, not as the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      ToolbarUseTagView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // view_pager2 is reached only once toolbar has been found; if it is missing, id now names it
      // for the error below.
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityTransactionViewPageBinding((LinearLayout) rootView, rootLayout, toolbar,
          viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
