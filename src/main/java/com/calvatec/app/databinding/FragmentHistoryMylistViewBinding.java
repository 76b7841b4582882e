/*
 * Binds a LinearLayout-rooted screen made of a top bar with a back icon and a TabLayout, plus a
 * FrameLayout content area. inflate creates the tree and delegates to bind, which fetches the four
 * children by id in order. bind throws on the first absent child, naming its resource, or else
 * hands all of them to the private constructor.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.calvatec.app.R;

public final class FragmentHistoryMylistViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final TabLayout tlTabLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the stored views is null.
   */
  private FragmentHistoryMylistViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBack, @NonNull LinearLayout llTopBar,
      @NonNull TabLayout tlTabLayout) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.llTopBar = llTopBar;
    this.tlTabLayout = tlTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryMylistViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryMylistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the type for the root's layout params, while false defers attaching to
    // the optional addView below.
    View root = inflater.inflate(R.layout.fragment_history_mylist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryMylistViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // A failed lookup breaks to the throw below this block; the block itself only exits normally
    // through its return.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.tlTabLayout;
      TabLayout tlTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlTabLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, since findChildViewById does not match the root view; a
      // root of another type throws ClassCastException.
      return new FragmentHistoryMylistViewBinding((LinearLayout) rootView, flContent, ivBack,
          llTopBar, tlTabLayout);
    }
    // If flContent and ivBack are found but llTopBar is not, id is R.id.llTopBar, tlTabLayout is
    // never searched, and the message names llTopBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
