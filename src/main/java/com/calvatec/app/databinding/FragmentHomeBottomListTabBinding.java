/*
 * Binds a LinearLayout-rooted layout holding a NestedScrollView, a FrameLayout and a RecyclerView.
 * inflate creates the views and passes the root to bind, which resolves the three children by id
 * in the order flContentRv, ns_content, rvList. bind throws naming the first missing one, and
 * otherwise builds the binding through the private constructor.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class FragmentHomeBottomListTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContentRv;

  @NonNull
  public final NestedScrollView nsContent;

  @NonNull
  public final RecyclerView rvList;

  private FragmentHomeBottomListTabBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentRv, @NonNull NestedScrollView nsContent,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.flContentRv = flContentRv;
    this.nsContent = nsContent;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBottomListTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the type for the root's layout params, while false leaves attaching to
    // the optional addView below.
    View root = inflater.inflate(R.layout.fragment_home_bottom_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBottomListTabBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Any break leaves id at the failing lookup; for example, a missing ns_content stops here
    // before rvList is searched, and the message names ns_content.
    missingId: {
      id = R.id.flContentRv;
      FrameLayout flContentRv = ViewBindings.findChildViewById(rootView, id);
      if (flContentRv == null) {
        break missingId;
      }

      id = R.id.ns_content;
      NestedScrollView nsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsContent == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast, not searched, since findChildViewById only looks below it; a root that
      // is not a LinearLayout throws ClassCastException.
      return new FragmentHomeBottomListTabBinding((LinearLayout) rootView, flContentRv, nsContent,
          rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
