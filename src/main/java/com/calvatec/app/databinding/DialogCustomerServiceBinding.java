/*
 * Binds the dialog_customer_service layout, a LinearLayout root with a RecyclerView and a TextView
 * beneath it. inflate creates the tree and passes it to bind. bind looks up
 * contact_list_recycler_view and then dialog_content, and throws with the resource name of the
 * first that is missing. The root is exposed twice, through getRoot and as rootLayout, and both
 * point to the same LinearLayout.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class DialogCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contactListRecyclerView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final LinearLayout rootLayout;

  private DialogCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contactListRecyclerView, @NonNull TextView dialogContent,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.contactListRecyclerView = contactListRecyclerView;
    this.dialogContent = dialogContent;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the returned tree's root is the inflated LinearLayout. parent, if
    // given, only supplies layout parameters until the addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_list_recycler_view;
      RecyclerView contactListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactListRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // The cast comes only after both lookups, so a root of the wrong type shows up as a
      // ClassCastException, not as a missing-ID error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogCustomerServiceBinding((LinearLayout) rootView, contactListRecyclerView,
          dialogContent, rootLayout);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
