/*
 * Binds the daily rewards task item: a FrameLayout root containing a task card (icon, title,
 * content, progress wrap and button) and a watch-ad card with its own icon, title, content and
 * button. inflate builds R.layout.item_daily_rewards_task and hands it to bind, which resolves
 * thirteen children in order and stops at the first one it cannot find. The root is exposed twice,
 * as rootView through getRoot and as flItemRoot, since both receive the same cast object.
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

import com.allen.library.shape.ShapeLinearLayout;
import com.calvatec.app.R;
import com.calvatec.app.widget.TaskProgressWrap;

public final class ItemDailyRewardsTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBottomBt;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout flItemRoot;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgWatchAdcon;

  @NonNull
  public final ShapeLinearLayout itmmRoot;

  @NonNull
  public final FrameLayout layWatchBtn;

  @NonNull
  public final ShapeLinearLayout ssWatchAd;

  /**
   * Typed as the app's TaskProgressWrap, so the view under R.id.tpwTask must be that class or the
   * cast in bind fails.
   */
  @NonNull
  public final TaskProgressWrap tpwTask;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchBtn;

  @NonNull
  public final TextView tvWatchContent;

  @NonNull
  public final TextView tvWatchTitle;

  /**
   * Takes the root and flItemRoot as separate parameters, though bind passes the same view for
   * both.
   */
  private ItemDailyRewardsTaskBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBottomBt,
      @NonNull FrameLayout flItemRoot, @NonNull ImageView imgIcon, @NonNull ImageView imgWatchAdcon,
      @NonNull ShapeLinearLayout itmmRoot, @NonNull FrameLayout layWatchBtn,
      @NonNull ShapeLinearLayout ssWatchAd, @NonNull TaskProgressWrap tpwTask,
      @NonNull TextView tvBtn, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull TextView tvWatchBtn, @NonNull TextView tvWatchContent, @NonNull TextView tvWatchTitle) {
    this.rootView = rootView;
    this.flBottomBt = flBottomBt;
    this.flItemRoot = flItemRoot;
    this.imgIcon = imgIcon;
    this.imgWatchAdcon = imgWatchAdcon;
    this.itmmRoot = itmmRoot;
    this.layWatchBtn = layWatchBtn;
    this.ssWatchAd = ssWatchAd;
    this.tpwTask = tpwTask;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvWatchBtn = tvWatchBtn;
    this.tvWatchContent = tvWatchContent;
    this.tvWatchTitle = tvWatchTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyRewardsTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyRewardsTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only contributes layout parameters; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_daily_rewards_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyRewardsTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first; the first null result breaks out with
    // id naming that view, and later views are never searched. If itmm_root is missing,
    // flBottomBt, img_icon and imgWatchAdcon have already been found and the error names
    // itmm_root.
    missingId: {
      id = R.id.flBottomBt;
      FrameLayout flBottomBt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBottomBt == null) {
        break missingId;
      }

      // The item root is the root view itself, so it is taken by cast with no lookup or null check
      // and can never trigger the missing-view error.
      FrameLayout flItemRoot = (FrameLayout) rootView;

      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgWatchAdcon;
      ImageView imgWatchAdcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgWatchAdcon == null) {
        break missingId;
      }

      id = R.id.itmm_root;
      ShapeLinearLayout itmmRoot = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itmmRoot == null) {
        break missingId;
      }

      id = R.id.layWatchBtn;
      FrameLayout layWatchBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layWatchBtn == null) {
        break missingId;
      }

      id = R.id.ssWatchAd;
      ShapeLinearLayout ssWatchAd = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ssWatchAd == null) {
        break missingId;
      }

      id = R.id.tpwTask;
      TaskProgressWrap tpwTask = (TaskProgressWrap) ViewBindings.findChildViewById(rootView, id);
      if (tpwTask == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatchBtn;
      TextView tvWatchBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWatchBtn == null) {
        break missingId;
      }

      id = R.id.tvWatchContent;
      TextView tvWatchContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWatchContent == null) {
        break missingId;
      }

      id = R.id.tvWatchTitle;
      TextView tvWatchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWatchTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again here, yielding the same object already held in
      // flItemRoot.
      return new ItemDailyRewardsTaskBinding((FrameLayout) rootView, flBottomBt, flItemRoot, imgIcon,
          imgWatchAdcon, itmmRoot, layWatchBtn, ssWatchAd, tpwTask, tvBtn, tvContent, tvTitle,
          tvWatchBtn, tvWatchContent, tvWatchTitle);
    }
    // The local reuses the block's label name; labels and variables live in separate namespaces in
    // Java, so the names do not clash, and it holds the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
