/*
 * Binds the item_transaction_history row layout: a LinearLayout root with four FrameLayout
 * containers and five TextViews. inflate builds the layout, adds it to the given parent only if
 * asked, and hands the root to bind. bind looks up all nine children in a fixed order and builds
 * the binding only if each one is found. No field refers to the root, so getRoot() is the only way
 * to reach it.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * label_coins is a different view from tv_coins, which backs tvCoins, and both are required.
   */
  @NonNull
  public final TextView labelCoins;

  /**
   * The lay_* views are stored as FrameLayout. The layout's views with these ids must be
   * FrameLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout layBonus;

  @NonNull
  public final FrameLayout layCoins;

  @NonNull
  public final FrameLayout layEpisode;

  @NonNull
  public final FrameLayout layTime;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvTime;

  private ItemTransactionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelCoins, @NonNull FrameLayout layBonus, @NonNull FrameLayout layCoins,
      @NonNull FrameLayout layEpisode, @NonNull FrameLayout layTime, @NonNull TextView tvBonus,
      @NonNull TextView tvCoins, @NonNull TextView tvEpisode, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.labelCoins = labelCoins;
    this.layBonus = layBonus;
    this.layCoins = layCoins;
    this.layEpisode = layEpisode;
    this.layTime = layTime;
    this.tvBonus = tvBonus;
    this.tvCoins = tvCoins;
    this.tvEpisode = tvEpisode;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. When attachToParent is true, parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only the first missing id is
      // reported. For example, if both lay_bonus and tv_time are absent, the message names
      // lay_bonus.
      id = R.id.label_coins;
      TextView labelCoins = ViewBindings.findChildViewById(rootView, id);
      if (labelCoins == null) {
        break missingId;
      }

      id = R.id.lay_bonus;
      FrameLayout layBonus = ViewBindings.findChildViewById(rootView, id);
      if (layBonus == null) {
        break missingId;
      }

      id = R.id.lay_coins;
      FrameLayout layCoins = ViewBindings.findChildViewById(rootView, id);
      if (layCoins == null) {
        break missingId;
      }

      id = R.id.lay_episode;
      FrameLayout layEpisode = ViewBindings.findChildViewById(rootView, id);
      if (layEpisode == null) {
        break missingId;
      }

      id = R.id.lay_time;
      FrameLayout layTime = ViewBindings.findChildViewById(rootView, id);
      if (layTime == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root of the wrong type shows up
      // as ClassCastException rather than as a missing-view error.
      return new ItemTransactionHistoryBinding((LinearLayout) rootView, labelCoins, layBonus,
          layCoins, layEpisode, layTime, tvBonus, tvCoins, tvEpisode, tvTime);
    }
    // id still holds the lookup that failed, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
