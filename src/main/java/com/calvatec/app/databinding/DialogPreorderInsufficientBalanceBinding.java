/*
 * Inflates or wraps the dialog_preorder_insufficient_balance layout and holds typed references to
 * its root and thirteen required child views. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order, then either builds the binding or throws, naming the first id
 * it could not find. Callers take the top-level FrameLayout from getRoot and reach the children
 * through the public final fields, which keep the same references for the binding's lifetime.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class DialogPreorderInsufficientBalanceBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. Because bind casts the root to FrameLayout,
   * a layout whose root is another view type cannot be bound.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final LinearLayout cardRecommend;

  @NonNull
  public final FrameLayout flThirdPayContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoinStack;

  @NonNull
  public final TextView tvBestValue;

  @NonNull
  public final TextView tvCardSub;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRecommended;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to obtain an instance. bind reaches this call only after
   * every lookup has returned a view, so no field is ever null.
   */
  private DialogPreorderInsufficientBalanceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnPay, @NonNull LinearLayout cardRecommend,
      @NonNull FrameLayout flThirdPayContent, @NonNull ImageView ivClose,
      @NonNull ImageView ivCoinStack, @NonNull TextView tvBestValue, @NonNull TextView tvCardSub,
      @NonNull TextView tvCoins, @NonNull TextView tvFooter, @NonNull TextView tvPrice,
      @NonNull TextView tvRecommended, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cardRecommend = cardRecommend;
    this.flThirdPayContent = flThirdPayContent;
    this.ivClose = ivClose;
    this.ivCoinStack = ivCoinStack;
    this.tvBestValue = tvBestValue;
    this.tvCardSub = tvCardSub;
    this.tvCoins = tvCoins;
    this.tvFooter = tvFooter;
    this.tvPrice = tvPrice;
    this.tvRecommended = tvRecommended;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * attaches it somewhere.
   */
  @NonNull
  public static DialogPreorderInsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreorderInsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent without adding the view. The explicit addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_preorder_insufficient_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required id. If any lookup comes back empty, the
   * constructor is skipped and the method throws instead.
   */
  @NonNull
  public static DialogPreorderInsufficientBalanceBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id gets reported. For example, if both tvCoins and tvTitle
      // are absent, the block breaks at tvCoins, and only that id appears in the exception.
      id = R.id.btnPay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cardRecommend;
      LinearLayout cardRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommend == null) {
        break missingId;
      }

      id = R.id.flThirdPayContent;
      FrameLayout flThirdPayContent = ViewBindings.findChildViewById(rootView, id);
      if (flThirdPayContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCoinStack;
      ImageView ivCoinStack = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinStack == null) {
        break missingId;
      }

      id = R.id.tvBestValue;
      TextView tvBestValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBestValue == null) {
        break missingId;
      }

      id = R.id.tvCardSub;
      TextView tvCardSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSub == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRecommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here, not looked up. A root that is not a FrameLayout throws
      // ClassCastException even when every child was found.
      return new DialogPreorderInsufficientBalanceBinding((FrameLayout) rootView, btnPay,
          cardRecommend, flThirdPayContent, ivClose, ivCoinStack, tvBestValue, tvCardSub, tvCoins,
          tvFooter, tvPrice, tvRecommended, tvSubtitle, tvTitle);
    }
    // Every break follows an assignment, so id always names the view that failed. getResourceName
    // returns the full package:type/entry form, so a missing tvPrice produces "Missing required
    // view with ID: <package>:id/tvPrice".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
