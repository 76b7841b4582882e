/*
 * Binds the views of the popup_share_video layout to typed final fields, checked once when the
 * binding is created. inflate builds the tree from that layout and passes its root to bind. bind
 * looks up twelve child views in a fixed order and throws on the first one absent, naming its id.
 * The outer root is stored twice, as rootView and as rlShareLayout, so both fields refer to the
 * same RelativeLayout.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.galrabex.androidktx.widget.ShapeTextView;

public final class PopupShareVideoBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object that rlShareLayout holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Several fields map to snake_case ids: iv_close, tv_copy_link, tv_facebook, tv_telegram and
   * tv_x. Renaming a field therefore does not change which id bind looks up.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShareCoin;

  @NonNull
  public final RelativeLayout rlContentLayout;

  @NonNull
  public final RelativeLayout rlIconDesLayout;

  /**
   * Never looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout rlShareLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final ShapeTextView tvCopyLink;

  @NonNull
  public final ShapeTextView tvFacebook;

  @NonNull
  public final ShapeTextView tvShareLocal;

  @NonNull
  public final TextView tvShareTips;

  @NonNull
  public final ShapeTextView tvTelegram;

  @NonNull
  public final ShapeTextView tvX;

  @NonNull
  public final View vShareLine;

  /**
   * Private, so instances come only from bind once all twelve lookups have succeeded.
   */
  private PopupShareVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivShareCoin, @NonNull RelativeLayout rlContentLayout,
      @NonNull RelativeLayout rlIconDesLayout, @NonNull RelativeLayout rlShareLayout,
      @NonNull RelativeLayout rlTitleLayout, @NonNull ShapeTextView tvCopyLink,
      @NonNull ShapeTextView tvFacebook, @NonNull ShapeTextView tvShareLocal,
      @NonNull TextView tvShareTips, @NonNull ShapeTextView tvTelegram, @NonNull ShapeTextView tvX,
      @NonNull View vShareLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShareCoin = ivShareCoin;
    this.rlContentLayout = rlContentLayout;
    this.rlIconDesLayout = rlIconDesLayout;
    this.rlShareLayout = rlShareLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.tvCopyLink = tvCopyLink;
    this.tvFacebook = tvFacebook;
    this.tvShareLocal = tvShareLocal;
    this.tvShareTips = tvShareTips;
    this.tvTelegram = tvTelegram;
    this.tvX = tvX;
    this.vShareLine = vShareLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. With attach set to true, inflate would return
    // the parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.popup_share_video, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break from this block leaves id holding the missing view's id. Falling through to the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShareCoin;
      ImageView ivShareCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCoin == null) {
        break missingId;
      }

      id = R.id.rlContentLayout;
      RelativeLayout rlContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlContentLayout == null) {
        break missingId;
      }

      id = R.id.rlIconDesLayout;
      RelativeLayout rlIconDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlIconDesLayout == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself is this layout. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlShareLayout = (RelativeLayout) rootView;

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      ShapeTextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      ShapeTextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvShareLocal;
      ShapeTextView tvShareLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLocal == null) {
        break missingId;
      }

      id = R.id.tvShareTips;
      TextView tvShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTips == null) {
        break missingId;
      }

      id = R.id.tv_telegram;
      ShapeTextView tvTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegram == null) {
        break missingId;
      }

      id = R.id.tv_x;
      ShapeTextView tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      id = R.id.vShareLine;
      // Typed as plain View, so any view class under this id is accepted.
      View vShareLine = ViewBindings.findChildViewById(rootView, id);
      if (vShareLine == null) {
        break missingId;
      }

      // The root is passed both as rootView and as rlShareLayout.
      return new PopupShareVideoBinding((RelativeLayout) rootView, ivClose, ivShareCoin,
          rlContentLayout, rlIconDesLayout, rlShareLayout, rlTitleLayout, tvCopyLink, tvFacebook,
          tvShareLocal, tvShareTips, tvTelegram, tvX, vShareLine);
    }
    // Example: if only tv_x is absent, the first ten lookups pass and id holds R.id.tv_x. The
    // message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
