/*
 * Binds the unlock-now layout. bind looks up fourteen child views by ID and stores them, together
 * with llUnlock, in public final fields beside the LinearLayout root. It stops at the first
 * missing view and throws NullPointerException with that view's resource name. llUnlock is not
 * looked up; it is the root itself, so llUnlock and getRoot() return the same object. Field types
 * follow the views in the layout, so some differ from their neighbours: for example, llUnlockAll
 * is a FrameLayout and llWatchNormal is a RelativeLayout.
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
import com.calvatec.app.widget.PlayerAdvertisementUnlockView;
import com.calvatec.app.widget.gradienttextview.GradientTextView;

public final class LayoutUnlockNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivUnlockAllIcon;

  /**
   * This is the same object as rootView, so a change made through it, such as visibility, applies
   * to the whole layout.
   */
  @NonNull
  public final LinearLayout llUnlock;

  /**
   * Unlike llUnlockLayout and llUnlockNow, this field is a FrameLayout. The view with ID
   * ll_unlock_all must therefore be a FrameLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout llUnlockAll;

  @NonNull
  public final LinearLayout llUnlockLayout;

  @NonNull
  public final LinearLayout llUnlockNow;

  /**
   * The view with ID ll_watch_normal must be a RelativeLayout for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final RelativeLayout llWatchNormal;

  @NonNull
  public final PlayerAdvertisementUnlockView playerAdUnlockView;

  @NonNull
  public final TextView tvMaybeLater;

  @NonNull
  public final TextView tvUnlockAll;

  @NonNull
  public final TextView tvUnlockAllDiscount;

  @NonNull
  public final TextView tvUnlockAllPrice;

  @NonNull
  public final GradientTextView tvUnlockCommunityVoice;

  @NonNull
  public final TextView tvWatchTip;

  @NonNull
  public final TextView tvWatchedNormal;

  private LayoutUnlockNowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivUnlockAllIcon, @NonNull LinearLayout llUnlock,
      @NonNull FrameLayout llUnlockAll, @NonNull LinearLayout llUnlockLayout,
      @NonNull LinearLayout llUnlockNow, @NonNull RelativeLayout llWatchNormal,
      @NonNull PlayerAdvertisementUnlockView playerAdUnlockView, @NonNull TextView tvMaybeLater,
      @NonNull TextView tvUnlockAll, @NonNull TextView tvUnlockAllDiscount,
      @NonNull TextView tvUnlockAllPrice, @NonNull GradientTextView tvUnlockCommunityVoice,
      @NonNull TextView tvWatchTip, @NonNull TextView tvWatchedNormal) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivUnlockAllIcon = ivUnlockAllIcon;
    this.llUnlock = llUnlock;
    this.llUnlockAll = llUnlockAll;
    this.llUnlockLayout = llUnlockLayout;
    this.llUnlockNow = llUnlockNow;
    this.llWatchNormal = llWatchNormal;
    this.playerAdUnlockView = playerAdUnlockView;
    this.tvMaybeLater = tvMaybeLater;
    this.tvUnlockAll = tvUnlockAll;
    this.tvUnlockAllDiscount = tvUnlockAllDiscount;
    this.tvUnlockAllPrice = tvUnlockAllPrice;
    this.tvUnlockCommunityVoice = tvUnlockCommunityVoice;
    this.tvWatchTip = tvWatchTip;
    this.tvWatchedNormal = tvWatchedNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnlockNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnlockNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the parent only supplies LayoutParams. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_unlock_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnlockNowBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched. On a break it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor and goes to the exception below.
    // Reaching the return means all fourteen lookups found a view.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivUnlockAllIcon;
      ImageView ivUnlockAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockAllIcon == null) {
        break missingId;
      }

      // The root layout itself is the llUnlock view
      LinearLayout llUnlock = (LinearLayout) rootView;

      // ViewBindings.findChildViewById searches only below rootView and never returns the root
      // itself. That is why llUnlock above is taken by casting the root; the ID-based lookups
      // resume here. ID names mix snake_case, such as ll_unlock_all, with camelCase, so the R.id
      // name does not always match the field name.
      id = R.id.ll_unlock_all;
      FrameLayout llUnlockAll = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockAll == null) {
        break missingId;
      }

      id = R.id.llUnlockLayout;
      LinearLayout llUnlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockLayout == null) {
        break missingId;
      }

      id = R.id.ll_unlock_now;
      LinearLayout llUnlockNow = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockNow == null) {
        break missingId;
      }

      id = R.id.ll_watch_normal;
      RelativeLayout llWatchNormal = ViewBindings.findChildViewById(rootView, id);
      if (llWatchNormal == null) {
        break missingId;
      }

      id = R.id.player_ad_unlock_view;
      // findChildViewById is generic, so assigning its result to PlayerAdvertisementUnlockView
      // casts the found view. A view of another class carrying this ID throws ClassCastException
      // here.
      PlayerAdvertisementUnlockView playerAdUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (playerAdUnlockView == null) {
        break missingId;
      }

      id = R.id.tvMaybeLater;
      TextView tvMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvMaybeLater == null) {
        break missingId;
      }

      id = R.id.tvUnlockAll;
      TextView tvUnlockAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockAll == null) {
        break missingId;
      }

      id = R.id.tv_unlock_all_discount;
      TextView tvUnlockAllDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockAllDiscount == null) {
        break missingId;
      }

      id = R.id.tv_unlock_all_price;
      TextView tvUnlockAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockAllPrice == null) {
        break missingId;
      }

      id = R.id.tv_unlock_community_voice;
      // The same cast applies here: the view with ID tv_unlock_community_voice must be a
      // GradientTextView.
      GradientTextView tvUnlockCommunityVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockCommunityVoice == null) {
        break missingId;
      }

      id = R.id.tvWatchTip;
      TextView tvWatchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchTip == null) {
        break missingId;
      }

      id = R.id.tv_watched_normal;
      TextView tvWatchedNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchedNormal == null) {
        break missingId;
      }

      // The arguments must match the constructor parameters one for one. Swapping two views of the
      // same type, such as two TextViews, would still compile but fill the fields with the wrong
      // views. rootView appears twice because llUnlock holds the same object.
      return new LayoutUnlockNowBinding((LinearLayout) rootView, ivIcon, ivUnlockAllIcon, llUnlock,
          llUnlockAll, llUnlockLayout, llUnlockNow, llWatchNormal, playerAdUnlockView, tvMaybeLater,
          tvUnlockAll, tvUnlockAllDiscount, tvUnlockAllPrice, tvUnlockCommunityVoice, tvWatchTip,
          tvWatchedNormal);
    }
    // Only the first missing view is reported. If just tvWatchTip is absent, id is R.id.tvWatchTip
    // here, and tvWatchedNormal after it is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
