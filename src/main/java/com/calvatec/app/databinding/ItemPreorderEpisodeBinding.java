/*
 * Binds the item_preorder_episode layout, a FrameLayout root holding two images and an
 * episode-number text, into final fields. inflate builds the tree and hands it to bind, which
 * finds the three children in order and throws with the name of the first one absent.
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

public final class ItemPreorderEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivComingSoon;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvEpNumber;

  private ItemPreorderEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivComingSoon, @NonNull ImageView ivLock, @NonNull TextView tvEpNumber) {
    this.rootView = rootView;
    this.ivComingSoon = ivComingSoon;
    this.ivLock = ivLock;
    this.tvEpNumber = tvEpNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreorderEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreorderEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters, and attaching
    // happens below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preorder_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreorderEpisodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // If ivComingSoon is found but ivLock is not, id is left at R.id.ivLock and the message
      // names ivLock; tvEpNumber is not looked up.
      id = R.id.ivComingSoon;
      ImageView ivComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (ivComingSoon == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tvEpNumber;
      TextView tvEpNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEpNumber == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type throws ClassCastException only
      // after all three children are found.
      return new ItemPreorderEpisodeBinding((FrameLayout) rootView, ivComingSoon, ivLock,
          tvEpNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
