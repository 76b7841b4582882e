/*
 * Binds a LinearLayout-rooted layout to its FrameLayout and RecyclerView children. inflate builds
 * the tree and calls bind, which finds stateLayout and then super_short by id. bind throws with
 * the resource name of the first one missing, and otherwise wraps both with the root in a new
 * binding.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class FragmentHomeNewVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final RecyclerView superShort;

  private FragmentHomeNewVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout stateLayout, @NonNull RecyclerView superShort) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.superShort = superShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the type for the root's layout params, while false leaves attaching to
    // the optional addView below.
    View root = inflater.inflate(R.layout.fragment_home_new_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // With stateLayout missing, id stays R.id.stateLayout and super_short is not looked up; only
    // when both are found does the block return.
    missingId: {
      id = R.id.stateLayout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.super_short;
      RecyclerView superShort = ViewBindings.findChildViewById(rootView, id);
      if (superShort == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException instead
      // of the missing-view exception.
      return new FragmentHomeNewVideoBinding((LinearLayout) rootView, stateLayout, superShort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
