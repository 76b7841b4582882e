/*
 * Gives typed access to the list and history screen, which is a LinearLayout root with one
 * FrameLayout content container. inflate inflates R.layout.activity_new_list_and_history,
 * optionally attaches it, and calls bind. bind requires flContent and throws with its resource
 * name when it is absent.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ActivityNewListAndHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Refers to the same object as rootView_, which is what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  private ActivityNewListAndHistoryBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout flContent, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.flContent = flContent;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNewListAndHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewListAndHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's root, and it is added
    // to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_list_and_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewListAndHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // The root is cast only after flContent is found, so a missing child is reported before a
      // wrong root type would be.
      LinearLayout rootView_ = (LinearLayout) rootView;
      return new ActivityNewListAndHistoryBinding(rootView_, flContent, rootView_);
    }
    // Reached only when flContent is missing; getResourceName turns its id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
