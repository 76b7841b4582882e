/*
 * Wraps the views of the dialog_small_member_unlock layout so callers reach each one through a
 * typed final field instead of repeated id lookups. Both inflate overloads end in bind, and bind
 * can also be called directly on an already inflated root. bind looks up ten child views in a
 * fixed order and builds the instance only when all of them are present; otherwise it throws,
 * naming the first id it could not find.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.gradienttextview.GradientTextView;

public final class DialogSmallMemberUnlockBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to RelativeLayout, so a root of any
   * other type fails with ClassCastException once all children have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout flUnlock;

  @NonNull
  public final LinearLayout llCurrentPlan;

  @NonNull
  public final LinearLayout llPanel;

  /**
   * Four of the text fields are GradientTextView; bind assigns whatever view carries each id to
   * the declared type, so a view of another class under one of these ids fails at that assignment.
   */
  @NonNull
  public final GradientTextView tvCurrentPlanLabel;

  @NonNull
  public final GradientTextView tvFreeUnlocks;

  @NonNull
  public final GradientTextView tvMessage;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final GradientTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private DialogSmallMemberUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull FrameLayout flUnlock,
      @NonNull LinearLayout llCurrentPlan, @NonNull LinearLayout llPanel,
      @NonNull GradientTextView tvCurrentPlanLabel, @NonNull GradientTextView tvFreeUnlocks,
      @NonNull GradientTextView tvMessage, @NonNull TextView tvPlanName,
      @NonNull TextView tvRemaining, @NonNull GradientTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.flUnlock = flUnlock;
    this.llCurrentPlan = llCurrentPlan;
    this.llPanel = llPanel;
    this.tvCurrentPlanLabel = tvCurrentPlanLabel;
    this.tvFreeUnlocks = tvFreeUnlocks;
    this.tvMessage = tvMessage;
    this.tvPlanName = tvPlanName;
    this.tvRemaining = tvRemaining;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-specific layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogSmallMemberUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build matching layout params; attaching is
   * done by the explicit addView, so parent must be non-null whenever attachToParent is true or
   * addView throws NullPointerException.
   */
  @NonNull
  public static DialogSmallMemberUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_small_member_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmallMemberUnlockBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    // Lookups follow field order; if both btnClose and tvTitle are absent, only btnClose is
    // reported because the block is left at the first miss.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.flUnlock;
      FrameLayout flUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flUnlock == null) {
        break missingId;
      }

      id = R.id.llCurrentPlan;
      LinearLayout llCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentPlan == null) {
        break missingId;
      }

      id = R.id.llPanel;
      LinearLayout llPanel = ViewBindings.findChildViewById(rootView, id);
      if (llPanel == null) {
        break missingId;
      }

      id = R.id.tvCurrentPlanLabel;
      GradientTextView tvCurrentPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanLabel == null) {
        break missingId;
      }

      id = R.id.tvFreeUnlocks;
      GradientTextView tvFreeUnlocks = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeUnlocks == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      GradientTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPlanName;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views, which is what lets every field
      // be marked non-null.
      return new DialogSmallMemberUnlockBinding((RelativeLayout) rootView, btnClose, flUnlock,
          llCurrentPlan, llPanel, tvCurrentPlanLabel, tvFreeUnlocks, tvMessage, tvPlanName,
          tvRemaining, tvTitle);
    }
    // Converts the numeric id held at the moment of the break into its full resource name, so the
    // message identifies the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
