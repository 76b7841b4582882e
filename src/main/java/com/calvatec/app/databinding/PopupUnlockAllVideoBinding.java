/*
 * Gives typed access to the views of the popup_unlock_all_video layout: one image, four linear
 * layouts, a card container and ten text views. inflate builds the tree from the layout and passes
 * its root to bind. bind resolves fifteen child views in a fixed order and stops at the first
 * absent one by throwing with that id's resource name. The root is kept both as rootView and as
 * rlUnlockAllRoot, and all fields are final once the private constructor runs.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.textview.StrikeThroughTextView;

public final class PopupUnlockAllVideoBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same object rlUnlockAllRoot refers to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDiscountedPrice;

  @NonNull
  public final LinearLayout llOriginPrice;

  @NonNull
  public final LinearLayout llPreOrder;

  @NonNull
  public final LinearLayout llShowTime;

  @NonNull
  public final RelativeLayout rlCard;

  /**
   * Not found by id; bind fills it with the root itself.
   */
  @NonNull
  public final RelativeLayout rlUnlockAllRoot;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDiscountedPlaceholder;

  @NonNull
  public final TextView tvDiscountedPrice;

  @NonNull
  public final TextView tvDiscountedTag;

  @NonNull
  public final TextView tvFirstLook;

  /**
   * Needs the app's StrikeThroughTextView class. A plain TextView under tvOriginPrice would make
   * bind throw ClassCastException when assigning it.
   */
  @NonNull
  public final StrikeThroughTextView tvOriginPrice;

  @NonNull
  public final TextView tvReleaseTime;

  @NonNull
  public final TextView tvSaveTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found all fifteen views; the root goes in
   * twice, as rootView and as rlUnlockAllRoot.
   */
  private PopupUnlockAllVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDiscountedPrice, @NonNull LinearLayout llOriginPrice,
      @NonNull LinearLayout llPreOrder, @NonNull LinearLayout llShowTime,
      @NonNull RelativeLayout rlCard, @NonNull RelativeLayout rlUnlockAllRoot,
      @NonNull TextView tvBtn, @NonNull TextView tvDiscountedPlaceholder,
      @NonNull TextView tvDiscountedPrice, @NonNull TextView tvDiscountedTag,
      @NonNull TextView tvFirstLook, @NonNull StrikeThroughTextView tvOriginPrice,
      @NonNull TextView tvReleaseTime, @NonNull TextView tvSaveTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llDiscountedPrice = llDiscountedPrice;
    this.llOriginPrice = llOriginPrice;
    this.llPreOrder = llPreOrder;
    this.llShowTime = llShowTime;
    this.rlCard = rlCard;
    this.rlUnlockAllRoot = rlUnlockAllRoot;
    this.tvBtn = tvBtn;
    this.tvDiscountedPlaceholder = tvDiscountedPlaceholder;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvDiscountedTag = tvDiscountedTag;
    this.tvFirstLook = tvFirstLook;
    this.tvOriginPrice = tvOriginPrice;
    this.tvReleaseTime = tvReleaseTime;
    this.tvSaveTag = tvSaveTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUnlockAllVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnlockAllVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params. Attaching here would make inflate return the
    // parent, and bind must receive the new root.
    View root = inflater.inflate(R.layout.popup_unlock_all_video, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnlockAllVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the view that is absent.
    // Only when all fifteen are found does control reach the return.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llDiscountedPrice;
      LinearLayout llDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.llOriginPrice;
      LinearLayout llOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (llOriginPrice == null) {
        break missingId;
      }

      id = R.id.llPreOrder;
      LinearLayout llPreOrder = ViewBindings.findChildViewById(rootView, id);
      if (llPreOrder == null) {
        break missingId;
      }

      id = R.id.llShowTime;
      LinearLayout llShowTime = ViewBindings.findChildViewById(rootView, id);
      if (llShowTime == null) {
        break missingId;
      }

      id = R.id.rlCard;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      // The root is this layout, so it needs no lookup. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout rlUnlockAllRoot = (RelativeLayout) rootView;

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvDiscountedPlaceholder;
      TextView tvDiscountedPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvDiscountedPrice;
      TextView tvDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscountedTag;
      TextView tvDiscountedTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedTag == null) {
        break missingId;
      }

      id = R.id.tvFirstLook;
      TextView tvFirstLook = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLook == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      // The result is cast to StrikeThroughTextView on assignment, so a view of another class
      // under this id fails here rather than returning null.
      StrikeThroughTextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvReleaseTime;
      TextView tvReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseTime == null) {
        break missingId;
      }

      id = R.id.tvSaveTag;
      TextView tvSaveTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object is passed first as rootView and again as rlUnlockAllRoot.
      return new PopupUnlockAllVideoBinding((RelativeLayout) rootView, ivClose, llDiscountedPrice,
          llOriginPrice, llPreOrder, llShowTime, rlCard, rlUnlockAllRoot, tvBtn,
          tvDiscountedPlaceholder, tvDiscountedPrice, tvDiscountedTag, tvFirstLook, tvOriginPrice,
          tvReleaseTime, tvSaveTag, tvTitle);
    }
    // Example: if both llPreOrder and tvTitle are absent, the message names only llPreOrder.
    // Lookups stop at the first miss, after ivClose, llDiscountedPrice and llOriginPrice succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
