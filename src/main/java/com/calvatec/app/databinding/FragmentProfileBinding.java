/*
 * Binds the fragment_profile layout to typed, final references. The inflate overloads inflate the
 * layout and pass its root to bind, which finds each required child view by resource ID and hands
 * them all to the private constructor. bind either returns a fully populated instance or throws
 * NullPointerException naming the first missing ID, so no partly built binding is ever returned.
 * getRoot exposes the ConstraintLayout that holds the tree. An instance keeps strong references to
 * every bound view, so it keeps them alive for as long as it is itself held.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.calvatec.app.R;
import com.calvatec.app.widget.LinerBarLayout;
import com.calvatec.app.widget.gradienttextview.HighlightImageView;

/**
 * Each public field is set once, in the constructor, from a lookup in bind, so a holder of an
 * instance can read any field without a null check. The class is final and has no setters, so the
 * bound views cannot change after binding.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. It is the very object bind received, cast to
   * ConstraintLayout rather than found by ID, so no ID check applies to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout countDownLayout;

  @NonNull
  public final FrameLayout flRedPop;

  @NonNull
  public final ImageView imgVip;

  /**
   * LinerBarLayout and the other widget types declared in this project are enforced only by the
   * cast implied by the assignment in bind. If the layout declares a different class under the
   * same ID, bind fails with ClassCastException rather than with the missing-view
   * NullPointerException.
   */
  @NonNull
  public final LinerBarLayout itemAboutUs;

  @NonNull
  public final LinerBarLayout itemFeedback;

  @NonNull
  public final LinerBarLayout itemInbox;

  @NonNull
  public final LinerBarLayout itemInvite;

  @NonNull
  public final LinerBarLayout itemMylist;

  @NonNull
  public final ConstraintLayout itemRechargeView;

  @NonNull
  public final LinerBarLayout itemSettings;

  @NonNull
  public final ImageView ivVipBg;

  @NonNull
  public final LinearLayout layBalanceTitle;

  @NonNull
  public final HighlightImageView layVip;

  @NonNull
  public final ImageView layVipMask;

  @NonNull
  public final LinearLayout llProfileMemberRemaining;

  @NonNull
  public final LinearLayout llWalletDetail;

  @NonNull
  public final ShapeTextView loginView;

  @NonNull
  public final NestedScrollView nsContent;

  @NonNull
  public final ProgressBar pbProfileRemainingDays;

  @NonNull
  public final ProgressBar pbProfileRemainingDramas;

  @NonNull
  public final ConstraintLayout tvBalanceContainer;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsLabel;

  @NonNull
  public final TextView tvContntDown;

  @NonNull
  public final TextView tvInboxRedDot;

  @NonNull
  public final TextView tvProfileRemainingDays;

  @NonNull
  public final TextView tvProfileRemainingDramas;

  @NonNull
  public final TextView tvProfileRemainingLabel;

  @NonNull
  public final TextView tvRemindBonus;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVipDes;

  @NonNull
  public final RelativeLayout userAvatarArea;

  @NonNull
  public final ImageView userAvatarImage;

  @NonNull
  public final TextView userBalance;

  @NonNull
  public final TextView userBalanceLabel;

  @NonNull
  public final TextView userIdView;

  @NonNull
  public final LinearLayout userInfoArea;

  @NonNull
  public final LinearLayout userNameArea;

  @NonNull
  public final TextView userNameView;

  /**
   * Typed as plain View, so bind accepts any view class under v_line, and callers get only the
   * View API unless they cast it themselves.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to get an instance. The parameter order must match the
   * argument list in bind. Many neighbouring parameters share a type, such as the long run of
   * TextViews, so a swapped pair would still compile and silently bind the wrong views.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout countDownLayout, @NonNull FrameLayout flRedPop,
      @NonNull ImageView imgVip, @NonNull LinerBarLayout itemAboutUs,
      @NonNull LinerBarLayout itemFeedback, @NonNull LinerBarLayout itemInbox,
      @NonNull LinerBarLayout itemInvite, @NonNull LinerBarLayout itemMylist,
      @NonNull ConstraintLayout itemRechargeView, @NonNull LinerBarLayout itemSettings,
      @NonNull ImageView ivVipBg, @NonNull LinearLayout layBalanceTitle,
      @NonNull HighlightImageView layVip, @NonNull ImageView layVipMask,
      @NonNull LinearLayout llProfileMemberRemaining, @NonNull LinearLayout llWalletDetail,
      @NonNull ShapeTextView loginView, @NonNull NestedScrollView nsContent,
      @NonNull ProgressBar pbProfileRemainingDays, @NonNull ProgressBar pbProfileRemainingDramas,
      @NonNull ConstraintLayout tvBalanceContainer, @NonNull TextView tvCoins,
      @NonNull TextView tvCoinsLabel, @NonNull TextView tvContntDown,
      @NonNull TextView tvInboxRedDot, @NonNull TextView tvProfileRemainingDays,
      @NonNull TextView tvProfileRemainingDramas, @NonNull TextView tvProfileRemainingLabel,
      @NonNull TextView tvRemindBonus, @NonNull TextView tvTop, @NonNull TextView tvUpdate,
      @NonNull TextView tvVipDes, @NonNull RelativeLayout userAvatarArea,
      @NonNull ImageView userAvatarImage, @NonNull TextView userBalance,
      @NonNull TextView userBalanceLabel, @NonNull TextView userIdView,
      @NonNull LinearLayout userInfoArea, @NonNull LinearLayout userNameArea,
      @NonNull TextView userNameView, @NonNull View vLine) {
    // Fields are assigned with no checks. The non-null guarantee comes from bind, which only
    // reaches this constructor after every lookup has returned a view.
    this.rootView = rootView;
    this.countDownLayout = countDownLayout;
    this.flRedPop = flRedPop;
    this.imgVip = imgVip;
    this.itemAboutUs = itemAboutUs;
    this.itemFeedback = itemFeedback;
    this.itemInbox = itemInbox;
    this.itemInvite = itemInvite;
    this.itemMylist = itemMylist;
    this.itemRechargeView = itemRechargeView;
    this.itemSettings = itemSettings;
    this.ivVipBg = ivVipBg;
    this.layBalanceTitle = layBalanceTitle;
    this.layVip = layVip;
    this.layVipMask = layVipMask;
    this.llProfileMemberRemaining = llProfileMemberRemaining;
    this.llWalletDetail = llWalletDetail;
    this.loginView = loginView;
    this.nsContent = nsContent;
    this.pbProfileRemainingDays = pbProfileRemainingDays;
    this.pbProfileRemainingDramas = pbProfileRemainingDramas;
    this.tvBalanceContainer = tvBalanceContainer;
    this.tvCoins = tvCoins;
    this.tvCoinsLabel = tvCoinsLabel;
    this.tvContntDown = tvContntDown;
    this.tvInboxRedDot = tvInboxRedDot;
    this.tvProfileRemainingDays = tvProfileRemainingDays;
    this.tvProfileRemainingDramas = tvProfileRemainingDramas;
    this.tvProfileRemainingLabel = tvProfileRemainingLabel;
    this.tvRemindBonus = tvRemindBonus;
    this.tvTop = tvTop;
    this.tvUpdate = tvUpdate;
    this.tvVipDes = tvVipDes;
    this.userAvatarArea = userAvatarArea;
    this.userAvatarImage = userAvatarImage;
    this.userBalance = userBalance;
    this.userBalanceLabel = userBalanceLabel;
    this.userIdView = userIdView;
    this.userInfoArea = userInfoArea;
    this.userNameArea = userNameArea;
    this.userNameView = userNameView;
    this.vLine = vLine;
  }

  /**
   * Returns the view passed to bind, not a copy. After the one-argument inflate it has no parent
   * until the caller attaches it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater creates no LayoutParams for the root and ignores
   * its layout_ attributes until the caller adds it to a container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater would otherwise return parent instead
    // of the inflated view, and bind must receive the layout's own root. parent is still passed so
    // that it can supply LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is attached before bind runs, so if a view is missing, the exception
    // leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required IDs, not only on a view made by inflate.
   * rootView itself must be a ConstraintLayout, or the final cast throws ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives the break and
    // can be turned into a resource name afterwards.
    int id;
    // Each lookup sets id before searching and breaks out of this block on null. The return inside
    // the block runs only when every lookup succeeded, and the code after the block runs only on
    // failure. Lookups stop at the first miss, so only one missing ID is ever reported.
    missingId: {
      id = R.id.countDownLayout;
      // findChildViewById searches below rootView, and its generic return type is inferred from
      // the variable, so the type cast happens at this assignment.
      ShapeLinearLayout countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }

      // For example, if countDownLayout is found but no view carries flRedPop, id holds
      // R.id.flRedPop at the break. None of the later lookups run, and the exception message names
      // flRedPop alone.
      id = R.id.flRedPop;
      FrameLayout flRedPop = ViewBindings.findChildViewById(rootView, id);
      if (flRedPop == null) {
        break missingId;
      }

      // Snake-case IDs map to camel-case fields; for example, img_vip becomes imgVip. The R.id
      // constant keeps the layout's spelling, so renaming the ID in the XML makes this line stop
      // compiling rather than fail at runtime.
      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      LinerBarLayout itemAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      LinerBarLayout itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.itemInbox;
      LinerBarLayout itemInbox = ViewBindings.findChildViewById(rootView, id);
      if (itemInbox == null) {
        break missingId;
      }

      id = R.id.item_invite;
      LinerBarLayout itemInvite = ViewBindings.findChildViewById(rootView, id);
      if (itemInvite == null) {
        break missingId;
      }

      id = R.id.item_mylist;
      LinerBarLayout itemMylist = ViewBindings.findChildViewById(rootView, id);
      if (itemMylist == null) {
        break missingId;
      }

      id = R.id.item_recharge_view;
      ConstraintLayout itemRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (itemRechargeView == null) {
        break missingId;
      }

      id = R.id.item_settings;
      LinerBarLayout itemSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemSettings == null) {
        break missingId;
      }

      id = R.id.ivVipBg;
      ImageView ivVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = R.id.lay_balance_title;
      LinearLayout layBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (layBalanceTitle == null) {
        break missingId;
      }

      // A HighlightImageView is required here. An ordinary ImageView under lay_vip would be found
      // but fail at this assignment with ClassCastException.
      id = R.id.lay_vip;
      HighlightImageView layVip = ViewBindings.findChildViewById(rootView, id);
      if (layVip == null) {
        break missingId;
      }

      id = R.id.lay_vip_mask;
      ImageView layVipMask = ViewBindings.findChildViewById(rootView, id);
      if (layVipMask == null) {
        break missingId;
      }

      id = R.id.llProfileMemberRemaining;
      LinearLayout llProfileMemberRemaining = ViewBindings.findChildViewById(rootView, id);
      if (llProfileMemberRemaining == null) {
        break missingId;
      }

      id = R.id.llWalletDetail;
      LinearLayout llWalletDetail = ViewBindings.findChildViewById(rootView, id);
      if (llWalletDetail == null) {
        break missingId;
      }

      id = R.id.login_view;
      ShapeTextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // Matching is by ID, not by position, so views nested inside this scroll container or any
      // other group are still found, as long as they sit somewhere under rootView.
      id = R.id.ns_content;
      NestedScrollView nsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsContent == null) {
        break missingId;
      }

      id = R.id.pbProfileRemainingDays;
      ProgressBar pbProfileRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (pbProfileRemainingDays == null) {
        break missingId;
      }

      id = R.id.pbProfileRemainingDramas;
      ProgressBar pbProfileRemainingDramas = ViewBindings.findChildViewById(rootView, id);
      if (pbProfileRemainingDramas == null) {
        break missingId;
      }

      id = R.id.tv_balance_container;
      ConstraintLayout tvBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceContainer == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coins_label;
      TextView tvCoinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsLabel == null) {
        break missingId;
      }

      id = R.id.tv_contntDown;
      TextView tvContntDown = ViewBindings.findChildViewById(rootView, id);
      if (tvContntDown == null) {
        break missingId;
      }

      id = R.id.tvInboxRedDot;
      TextView tvInboxRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvInboxRedDot == null) {
        break missingId;
      }

      id = R.id.tvProfileRemainingDays;
      TextView tvProfileRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRemainingDays == null) {
        break missingId;
      }

      id = R.id.tvProfileRemainingDramas;
      TextView tvProfileRemainingDramas = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRemainingDramas == null) {
        break missingId;
      }

      id = R.id.tvProfileRemainingLabel;
      TextView tvProfileRemainingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRemainingLabel == null) {
        break missingId;
      }

      id = R.id.tvRemindBonus;
      TextView tvRemindBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindBonus == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvVipDes;
      TextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      id = R.id.user_avatar_area;
      RelativeLayout userAvatarArea = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarArea == null) {
        break missingId;
      }

      id = R.id.user_avatar_image;
      ImageView userAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImage == null) {
        break missingId;
      }

      id = R.id.user_balance;
      TextView userBalance = ViewBindings.findChildViewById(rootView, id);
      if (userBalance == null) {
        break missingId;
      }

      id = R.id.user_balance_label;
      TextView userBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (userBalanceLabel == null) {
        break missingId;
      }

      id = R.id.user_id_view;
      TextView userIdView = ViewBindings.findChildViewById(rootView, id);
      if (userIdView == null) {
        break missingId;
      }

      id = R.id.user_info_area;
      LinearLayout userInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (userInfoArea == null) {
        break missingId;
      }

      id = R.id.user_name_area;
      LinearLayout userNameArea = ViewBindings.findChildViewById(rootView, id);
      if (userNameArea == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = R.id.v_line;
      // This is the last required lookup. Reaching the return below means every listed ID resolved
      // to a view of the expected type.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast here and not checked earlier, so a root that is not a ConstraintLayout
      // passes every lookup and fails only at this cast. Arguments must follow the constructor's
      // parameter order.
      return new FragmentProfileBinding((ConstraintLayout) rootView, countDownLayout, flRedPop,
          imgVip, itemAboutUs, itemFeedback, itemInbox, itemInvite, itemMylist, itemRechargeView,
          itemSettings, ivVipBg, layBalanceTitle, layVip, layVipMask, llProfileMemberRemaining,
          llWalletDetail, loginView, nsContent, pbProfileRemainingDays, pbProfileRemainingDramas,
          tvBalanceContainer, tvCoins, tvCoinsLabel, tvContntDown, tvInboxRedDot,
          tvProfileRemainingDays, tvProfileRemainingDramas, tvProfileRemainingLabel, tvRemindBonus,
          tvTop, tvUpdate, tvVipDes, userAvatarArea, userAvatarImage, userBalance,
          userBalanceLabel, userIdView, userInfoArea, userNameArea, userNameView, vLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, such as one ending in id/flRedPop, so the message names the view
    // instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a half-bound
    // instance. A caller that must tolerate a layout without one of these views has to catch this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
