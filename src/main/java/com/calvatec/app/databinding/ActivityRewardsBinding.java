/*
 * Binds the activity_rewards layout, whose root FrameLayout is itself the rewardFragment view. No
 * child lookups are needed, so bind cannot fail on a missing id.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvatec.app.R;

public final class ActivityRewardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout rewardFragment;

  private ActivityRewardsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rewardFragment) {
    this.rootView = rootView;
    this.rewardFragment = rewardFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsBinding bind(@NonNull View rootView) {
    // Explicit null check, since no lookup would fail first and casting null would let it through
    // silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout rewardFragment = (FrameLayout) rootView;

    return new ActivityRewardsBinding((FrameLayout) rootView, rewardFragment);
  }
}
