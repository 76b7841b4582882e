/*
 * Binds the custom video layout, whose root is a FrameLayout rather than a LinearLayout. bind
 * looks up twenty-two child views by ID, in the same order as the constructor parameters, and
 * stores each in a public final field. An instance exists only when every lookup succeeds. The
 * first missing ID ends the search and is reported through a NullPointerException carrying its
 * resource name. Both inflate overloads go through bind, so views from inflation and views passed
 * in directly are checked the same way.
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
import com.galrabex.androidktx.widget.ShapeTextView;

public final class LayoutVideoCustomBinding implements ViewBinding {
  /**
   * The root field is typed as FrameLayout, so getRoot returns that type and callers need no cast
   * to use FrameLayout methods.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAiLayout;

  @NonNull
  public final FrameLayout flSeedBg;

  @NonNull
  public final ImageView ivAiIcon;

  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final LinearLayout llCoverLikeLayout;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llSpeedContentLayout;

  /**
   * tvHeart, tvList, tvMyList and tvSubtitle are ShapeTextView fields. The layout must use that
   * class under their IDs, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvHeart;

  @NonNull
  public final ShapeTextView tvList;

  @NonNull
  public final ShapeTextView tvMyList;

  @NonNull
  public final TextView tvName;

  /**
   * Although every other tv field holds a TextView, this one holds a LinearLayout. The view with
   * ID tv_share must be a LinearLayout, and callers can only use it as one.
   */
  @NonNull
  public final LinearLayout tvShare;

  @NonNull
  public final TextView tvShareText;

  /**
   * tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed2 and tvSpeed75 are separate views with separate IDs.
   * bind only finds them and never links them to one another.
   */
  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed125;

  @NonNull
  public final TextView tvSpeed15;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed75;

  @NonNull
  public final TextView tvSpeedText;

  @NonNull
  public final TextView tvSpeedTip;

  @NonNull
  public final ShapeTextView tvSubtitle;

  /**
   * Typed as a plain View, so any view class under the view_space ID satisfies the lookup. Only
   * its presence is checked.
   */
  @NonNull
  public final View viewSpace;

  private LayoutVideoCustomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAiLayout,
      @NonNull FrameLayout flSeedBg, @NonNull ImageView ivAiIcon, @NonNull ImageView ivShareIcon,
      @NonNull LinearLayout llCoverLikeLayout, @NonNull LinearLayout llSpeed,
      @NonNull LinearLayout llSpeedContentLayout, @NonNull ShapeTextView tvHeart,
      @NonNull ShapeTextView tvList, @NonNull ShapeTextView tvMyList, @NonNull TextView tvName,
      @NonNull LinearLayout tvShare, @NonNull TextView tvShareText, @NonNull TextView tvSpeed1,
      @NonNull TextView tvSpeed125, @NonNull TextView tvSpeed15, @NonNull TextView tvSpeed2,
      @NonNull TextView tvSpeed75, @NonNull TextView tvSpeedText, @NonNull TextView tvSpeedTip,
      @NonNull ShapeTextView tvSubtitle, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.flAiLayout = flAiLayout;
    this.flSeedBg = flSeedBg;
    this.ivAiIcon = ivAiIcon;
    this.ivShareIcon = ivShareIcon;
    this.llCoverLikeLayout = llCoverLikeLayout;
    this.llSpeed = llSpeed;
    this.llSpeedContentLayout = llSpeedContentLayout;
    this.tvHeart = tvHeart;
    this.tvList = tvList;
    this.tvMyList = tvMyList;
    this.tvName = tvName;
    this.tvShare = tvShare;
    this.tvShareText = tvShareText;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed125 = tvSpeed125;
    this.tvSpeed15 = tvSpeed15;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed75 = tvSpeed75;
    this.tvSpeedText = tvSpeedText;
    this.tvSpeedTip = tvSpeedTip;
    this.tvSubtitle = tvSubtitle;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from XML are not turned into LayoutParams. They
   * take effect only once a caller adds the view to a container.
   */
  @NonNull
  public static LayoutVideoCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent contributes only LayoutParams. The addView below
    // attaches the view when asked, and a null parent at that point throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoCustomBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so when a lookup breaks out, id still holds the ID
    // that was not found.
    int id;
    // A null from any lookup breaks out of this labeled block and skips to the exception. The
    // order here decides which missing view is reported when several are absent. If both ivAiIcon
    // and tvName are missing, only ivAiIcon is named, because it is searched first.
    missingId: {
      id = R.id.flAiLayout;
      FrameLayout flAiLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAiLayout == null) {
        break missingId;
      }

      id = R.id.flSeedBg;
      FrameLayout flSeedBg = ViewBindings.findChildViewById(rootView, id);
      if (flSeedBg == null) {
        break missingId;
      }

      id = R.id.ivAiIcon;
      ImageView ivAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiIcon == null) {
        break missingId;
      }

      id = R.id.ivShareIcon;
      ImageView ivShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShareIcon == null) {
        break missingId;
      }

      id = R.id.llCoverLikeLayout;
      LinearLayout llCoverLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCoverLikeLayout == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.llSpeedContentLayout;
      LinearLayout llSpeedContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_heart;
      // The result is cast to ShapeTextView on assignment, so a TextView of another class under
      // tv_heart fails here with ClassCastException, not with the missing-ID message.
      ShapeTextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tv_list;
      ShapeTextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tv_my_list;
      ShapeTextView tvMyList = ViewBindings.findChildViewById(rootView, id);
      if (tvMyList == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_share;
      // This lookup expects a LinearLayout under tv_share. Changing that view's class in the
      // layout means changing this line, the field and the constructor parameter together.
      LinearLayout tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.tvSpeed1;
      TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tvSpeed125;
      TextView tvSpeed125 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed125 == null) {
        break missingId;
      }

      id = R.id.tvSpeed15;
      TextView tvSpeed15 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed15 == null) {
        break missingId;
      }

      id = R.id.tvSpeed2;
      TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tvSpeed75;
      TextView tvSpeed75 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed75 == null) {
        break missingId;
      }

      id = R.id.tvSpeedText;
      TextView tvSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedText == null) {
        break missingId;
      }

      id = R.id.tvSpeedTip;
      TextView tvSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTip == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      ShapeTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.view_space;
      // With View as the target type, this lookup can fail only when the ID is absent, never
      // because of the view's class.
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twenty-two lookups succeed. If the root has
      // another type but a child is missing, the missing-ID error comes first. Only when every
      // child is present does the ClassCastException appear here.
      return new LayoutVideoCustomBinding((FrameLayout) rootView, flAiLayout, flSeedBg, ivAiIcon,
          ivShareIcon, llCoverLikeLayout, llSpeed, llSpeedContentLayout, tvHeart, tvList, tvMyList,
          tvName, tvShare, tvShareText, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed2, tvSpeed75,
          tvSpeedText, tvSpeedTip, tvSubtitle, viewSpace);
    }
    // For example, if only tvSpeedTip is absent, id is R.id.tvSpeedTip here. tvSubtitle and
    // view_space after it were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
