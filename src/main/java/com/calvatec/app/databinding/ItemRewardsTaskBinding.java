/*
 * Maps the item_rewards_task layout onto typed fields: a FrameLayout root plus an icon, a
 * ShapeLinearLayout, a button container and three text views. inflate creates the tree detached,
 * adds it to the parent only on request, and delegates to bind. bind checks the six required
 * children in a fixed order and throws on the first one missing, naming it by resource name. A
 * binding is immutable once created.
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

public final class ItemRewardsTaskBinding implements ViewBinding {
  /**
   * Same object as flItemRoot, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItemRoot;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ShapeLinearLayout itmmRoot;

  @NonNull
  public final FrameLayout layBtn;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemRewardsTaskBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItemRoot,
      @NonNull ImageView imgIcon, @NonNull ShapeLinearLayout itmmRoot,
      @NonNull FrameLayout layBtn, @NonNull TextView tvBtn, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flItemRoot = flItemRoot;
    this.imgIcon = imgIcon;
    this.itmmRoot = itmmRoot;
    this.layBtn = layBtn;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate step, so a null parent is
    // allowed unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_rewards_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the ID that was not found; the code after the
    // block turns it into the error message.
    missingId: {
      // Taken from the root before any id is assigned, since findChildViewById never returns the
      // root itself. This cannot break out of the block; a non-FrameLayout root throws
      // ClassCastException instead.
      FrameLayout flItemRoot = (FrameLayout) rootView;

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.itmm_root;
      ShapeLinearLayout itmmRoot = ViewBindings.findChildViewById(rootView, id);
      if (itmmRoot == null) {
        break missingId;
      }

      id = R.id.lay_btn;
      FrameLayout layBtn = ViewBindings.findChildViewById(rootView, id);
      if (layBtn == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRewardsTaskBinding((FrameLayout) rootView, flItemRoot, imgIcon, itmmRoot,
          layBtn, tvBtn, tvContent, tvTitle);
    }
    // Example: if tv_btn is missing, img_icon, itmm_root and lay_btn have been found, id equals
    // R.id.tv_btn, and tv_content and tv_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
