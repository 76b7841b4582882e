/*
 * Binds the activity_pay_guide_dialog layout's views to typed, non-null fields so callers can
 * reach them without repeated id lookups. Either inflate method turns the layout into a view tree
 * and hands its root to bind. bind finds each required child by id in a fixed order and then calls
 * the private constructor, which only stores the references. If any child is missing, bind throws
 * and names that id, so no half-filled object is ever returned. Callers must go through inflate or
 * bind, and getRoot returns the top view that belongs in the window or parent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.gradienttextview.GradientTextView;
import com.calvatec.app.widget.recycler.MaxHeightScrollView;

/**
 * Every field is final and set once in the constructor. The fields point at the live views in the
 * inflated tree, so a change made through a field, such as setting text, shows up in that tree.
 * Nothing here keeps other state or listeners.
 */
public final class ActivityPayGuideDialogBinding implements ViewBinding {
  /**
   * Private and typed RelativeLayout because bind casts the root it is given to that class.
   * Outside code reaches it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is non-null once bind returns, because bind throws rather than
   * build an object with a view missing.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSubscriptionClose;

  @NonNull
  public final LinearLayout flFloatingBottom;

  @NonNull
  public final FrameLayout flFloatingContinue;

  @NonNull
  public final FrameLayout flPayGuideBtLayout;

  @NonNull
  public final FrameLayout flSubscriptionContinue;

  @NonNull
  public final FrameLayout flThirdPayContent;

  /**
   * The ImageView fields are only found and stored. No drawable or click listener is set anywhere
   * in this class.
   */
  @NonNull
  public final ImageView ivPayGuide;

  @NonNull
  public final LinearLayout llBenefitIcons;

  @NonNull
  public final LinearLayout llCountTimeLayout;

  /**
   * Typed RelativeLayout although its name starts with ll. The layout must declare this id with a
   * matching class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llSubscriptionContainer;

  @NonNull
  public final LinearLayout llUpgradeBody;

  @NonNull
  public final LinearLayout llUpgradeHeader;

  @NonNull
  public final LinearLayout llUpgradeRemaining;

  @NonNull
  public final LinearLayout llUpgradeTopStrip;

  /**
   * The two ProgressBar fields get no max or progress value here. Any progress must be set by the
   * caller after binding.
   */
  @NonNull
  public final ProgressBar pbUpgradeRemainingDays;

  @NonNull
  public final ProgressBar pbUpgradeRemainingDramas;

  /**
   * Nothing in this class sets an adapter or a layout manager on this RecyclerView. The caller
   * must attach them before it shows any items.
   */
  @NonNull
  public final RecyclerView rvSubscription;

  /**
   * Stored as the project's own MaxHeightScrollView type, so the layout must declare this id with
   * that class or a subclass.
   */
  @NonNull
  public final MaxHeightScrollView svSubscription;

  @NonNull
  public final TextView tvBenefitDiamonds;

  @NonNull
  public final TextView tvBenefitDiscounts;

  @NonNull
  public final TextView tvBenefitEarly;

  @NonNull
  public final TextView tvBenefitFree;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFloatingContinue;

  @NonNull
  public final TextView tvFloatingTerms;

  @NonNull
  public final TextView tvOfferExpires;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubscribeNow;

  @NonNull
  public final TextView tvSubscriptionContinue;

  /**
   * tvSubscriptionSubtitle, tvSubscriptionTitle and tvUpgradeSectionTitle are the only fields
   * typed GradientTextView. A plain TextView under one of these ids would make the assignment in
   * bind fail with a ClassCastException.
   */
  @NonNull
  public final GradientTextView tvSubscriptionSubtitle;

  @NonNull
  public final TextView tvSubscriptionTerms;

  @NonNull
  public final GradientTextView tvSubscriptionTitle;

  @NonNull
  public final TextView tvUpgradeBenefitDiamonds;

  @NonNull
  public final TextView tvUpgradeBenefitEpisodes;

  @NonNull
  public final TextView tvUpgradeBenefitMain;

  @NonNull
  public final TextView tvUpgradeBenefitSide;

  @NonNull
  public final TextView tvUpgradeCurrentName;

  @NonNull
  public final TextView tvUpgradePerDay;

  @NonNull
  public final TextView tvUpgradePrice;

  @NonNull
  public final TextView tvUpgradePriceLabel;

  @NonNull
  public final TextView tvUpgradeRemaining;

  @NonNull
  public final TextView tvUpgradeRemainingDramas;

  @NonNull
  public final TextView tvUpgradeRemainingLabel;

  @NonNull
  public final GradientTextView tvUpgradeSectionTitle;

  @NonNull
  public final TextView tvUpgradeStatus;

  /**
   * Private, so the only route in is bind. The parameters are positional and many share the type
   * TextView. Swapping two arguments in the call from bind would still compile but would wire
   * views to the wrong fields, so the argument order there must match this parameter list.
   */
  private ActivityPayGuideDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnSubscriptionClose, @NonNull LinearLayout flFloatingBottom,
      @NonNull FrameLayout flFloatingContinue, @NonNull FrameLayout flPayGuideBtLayout,
      @NonNull FrameLayout flSubscriptionContinue, @NonNull FrameLayout flThirdPayContent,
      @NonNull ImageView ivPayGuide, @NonNull LinearLayout llBenefitIcons,
      @NonNull LinearLayout llCountTimeLayout, @NonNull RelativeLayout llSubscriptionContainer,
      @NonNull LinearLayout llUpgradeBody, @NonNull LinearLayout llUpgradeHeader,
      @NonNull LinearLayout llUpgradeRemaining, @NonNull LinearLayout llUpgradeTopStrip,
      @NonNull ProgressBar pbUpgradeRemainingDays, @NonNull ProgressBar pbUpgradeRemainingDramas,
      @NonNull RecyclerView rvSubscription, @NonNull MaxHeightScrollView svSubscription,
      @NonNull TextView tvBenefitDiamonds, @NonNull TextView tvBenefitDiscounts,
      @NonNull TextView tvBenefitEarly, @NonNull TextView tvBenefitFree, @NonNull TextView tvCoins,
      @NonNull TextView tvCountdown, @NonNull TextView tvDiscount,
      @NonNull TextView tvFloatingContinue, @NonNull TextView tvFloatingTerms,
      @NonNull TextView tvOfferExpires, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvSubscribeNow, @NonNull TextView tvSubscriptionContinue,
      @NonNull GradientTextView tvSubscriptionSubtitle, @NonNull TextView tvSubscriptionTerms,
      @NonNull GradientTextView tvSubscriptionTitle, @NonNull TextView tvUpgradeBenefitDiamonds,
      @NonNull TextView tvUpgradeBenefitEpisodes, @NonNull TextView tvUpgradeBenefitMain,
      @NonNull TextView tvUpgradeBenefitSide, @NonNull TextView tvUpgradeCurrentName,
      @NonNull TextView tvUpgradePerDay, @NonNull TextView tvUpgradePrice,
      @NonNull TextView tvUpgradePriceLabel, @NonNull TextView tvUpgradeRemaining,
      @NonNull TextView tvUpgradeRemainingDramas, @NonNull TextView tvUpgradeRemainingLabel,
      @NonNull GradientTextView tvUpgradeSectionTitle, @NonNull TextView tvUpgradeStatus) {
    // Plain assignments with no null checks of their own; bind has already checked every child
    // view, and the root comes from the caller.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubscriptionClose = btnSubscriptionClose;
    this.flFloatingBottom = flFloatingBottom;
    this.flFloatingContinue = flFloatingContinue;
    this.flPayGuideBtLayout = flPayGuideBtLayout;
    this.flSubscriptionContinue = flSubscriptionContinue;
    this.flThirdPayContent = flThirdPayContent;
    this.ivPayGuide = ivPayGuide;
    this.llBenefitIcons = llBenefitIcons;
    this.llCountTimeLayout = llCountTimeLayout;
    this.llSubscriptionContainer = llSubscriptionContainer;
    this.llUpgradeBody = llUpgradeBody;
    this.llUpgradeHeader = llUpgradeHeader;
    this.llUpgradeRemaining = llUpgradeRemaining;
    this.llUpgradeTopStrip = llUpgradeTopStrip;
    this.pbUpgradeRemainingDays = pbUpgradeRemainingDays;
    this.pbUpgradeRemainingDramas = pbUpgradeRemainingDramas;
    this.rvSubscription = rvSubscription;
    this.svSubscription = svSubscription;
    this.tvBenefitDiamonds = tvBenefitDiamonds;
    this.tvBenefitDiscounts = tvBenefitDiscounts;
    this.tvBenefitEarly = tvBenefitEarly;
    this.tvBenefitFree = tvBenefitFree;
    this.tvCoins = tvCoins;
    this.tvCountdown = tvCountdown;
    this.tvDiscount = tvDiscount;
    this.tvFloatingContinue = tvFloatingContinue;
    this.tvFloatingTerms = tvFloatingTerms;
    this.tvOfferExpires = tvOfferExpires;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvSubscribeNow = tvSubscribeNow;
    this.tvSubscriptionContinue = tvSubscriptionContinue;
    this.tvSubscriptionSubtitle = tvSubscriptionSubtitle;
    this.tvSubscriptionTerms = tvSubscriptionTerms;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
    this.tvUpgradeBenefitDiamonds = tvUpgradeBenefitDiamonds;
    this.tvUpgradeBenefitEpisodes = tvUpgradeBenefitEpisodes;
    this.tvUpgradeBenefitMain = tvUpgradeBenefitMain;
    this.tvUpgradeBenefitSide = tvUpgradeBenefitSide;
    this.tvUpgradeCurrentName = tvUpgradeCurrentName;
    this.tvUpgradePerDay = tvUpgradePerDay;
    this.tvUpgradePrice = tvUpgradePrice;
    this.tvUpgradePriceLabel = tvUpgradePriceLabel;
    this.tvUpgradeRemaining = tvUpgradeRemaining;
    this.tvUpgradeRemainingDramas = tvUpgradeRemainingDramas;
    this.tvUpgradeRemainingLabel = tvUpgradeRemainingLabel;
    this.tvUpgradeSectionTitle = tvUpgradeSectionTitle;
    this.tvUpgradeStatus = tvUpgradeStatus;
  }

  /**
   * Returns the same RelativeLayout instance on every call. This is the view a caller passes to
   * setContentView or adds to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. With a null parent, LayoutInflater has
   * no parent to build layout params from, so the root's own layout_ attributes are not applied
   * until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityPayGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it. The result is always the binding for the layout's own root, never for the
   * parent.
   */
  @NonNull
  public static ActivityPayGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when the caller asks to attach. This keeps the
    // returned view as the layout's own root rather than the parent, which bind needs so it can
    // cast it to RelativeLayout. Passing parent here still lets the inflater build layout params
    // that suit that parent.
    View root = inflater.inflate(R.layout.activity_pay_guide_dialog, parent, false);
    // Attaches the root by hand after inflating, so the net effect matches inflating with attach
    // set to true while root still refers to the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated tree makes bind throw here, and the exception
    // reaches the caller of inflate.
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, for example one inflated elsewhere or
   * restored by a fragment. It runs 49 child lookups in field order and stops at the first miss,
   * so the exception names only one missing id even when several are absent.
   */
  @NonNull
  public static ActivityPayGuideDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The success path returns from inside this labeled block. The code after the block therefore
    // runs only after a break, and at that point id still holds the value assigned just before the
    // failed lookup.
    missingId: {
      // Worked case: if btnClose is found but btnSubscriptionClose is not, id has been set to
      // R.id.btnSubscriptionClose when the break runs. The message then names that resource and
      // not btnClose.
      id = R.id.btnClose;
      // findChildViewById searches only the children of rootView, not rootView itself. It returns
      // a generic type, so the cast to ImageView happens at this assignment, and a view of the
      // wrong class fails here rather than coming back as null.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubscriptionClose;
      ImageView btnSubscriptionClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionClose == null) {
        break missingId;
      }

      id = R.id.flFloatingBottom;
      LinearLayout flFloatingBottom = ViewBindings.findChildViewById(rootView, id);
      if (flFloatingBottom == null) {
        break missingId;
      }

      id = R.id.flFloatingContinue;
      FrameLayout flFloatingContinue = ViewBindings.findChildViewById(rootView, id);
      if (flFloatingContinue == null) {
        break missingId;
      }

      id = R.id.flPayGuideBtLayout;
      FrameLayout flPayGuideBtLayout = ViewBindings.findChildViewById(rootView, id);
      if (flPayGuideBtLayout == null) {
        break missingId;
      }

      id = R.id.flSubscriptionContinue;
      FrameLayout flSubscriptionContinue = ViewBindings.findChildViewById(rootView, id);
      if (flSubscriptionContinue == null) {
        break missingId;
      }

      id = R.id.flThirdPayContent;
      FrameLayout flThirdPayContent = ViewBindings.findChildViewById(rootView, id);
      if (flThirdPayContent == null) {
        break missingId;
      }

      id = R.id.ivPayGuide;
      ImageView ivPayGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivPayGuide == null) {
        break missingId;
      }

      id = R.id.llBenefitIcons;
      LinearLayout llBenefitIcons = ViewBindings.findChildViewById(rootView, id);
      if (llBenefitIcons == null) {
        break missingId;
      }

      id = R.id.llCountTimeLayout;
      LinearLayout llCountTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCountTimeLayout == null) {
        break missingId;
      }

      id = R.id.llSubscriptionContainer;
      RelativeLayout llSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionContainer == null) {
        break missingId;
      }

      id = R.id.llUpgradeBody;
      LinearLayout llUpgradeBody = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeBody == null) {
        break missingId;
      }

      id = R.id.llUpgradeHeader;
      LinearLayout llUpgradeHeader = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeHeader == null) {
        break missingId;
      }

      id = R.id.llUpgradeRemaining;
      LinearLayout llUpgradeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeRemaining == null) {
        break missingId;
      }

      id = R.id.llUpgradeTopStrip;
      LinearLayout llUpgradeTopStrip = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeTopStrip == null) {
        break missingId;
      }

      id = R.id.pbUpgradeRemainingDays;
      ProgressBar pbUpgradeRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (pbUpgradeRemainingDays == null) {
        break missingId;
      }

      id = R.id.pbUpgradeRemainingDramas;
      ProgressBar pbUpgradeRemainingDramas = ViewBindings.findChildViewById(rootView, id);
      if (pbUpgradeRemainingDramas == null) {
        break missingId;
      }

      // Only found and stored; how it lays out and what it shows are left to the caller.
      id = R.id.rvSubscription;
      RecyclerView rvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscription == null) {
        break missingId;
      }

      id = R.id.svSubscription;
      MaxHeightScrollView svSubscription = ViewBindings.findChildViewById(rootView, id);
      if (svSubscription == null) {
        break missingId;
      }

      id = R.id.tvBenefitDiamonds;
      TextView tvBenefitDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitDiamonds == null) {
        break missingId;
      }

      id = R.id.tvBenefitDiscounts;
      TextView tvBenefitDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitDiscounts == null) {
        break missingId;
      }

      id = R.id.tvBenefitEarly;
      TextView tvBenefitEarly = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitEarly == null) {
        break missingId;
      }

      id = R.id.tvBenefitFree;
      TextView tvBenefitFree = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitFree == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvFloatingContinue;
      TextView tvFloatingContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingContinue == null) {
        break missingId;
      }

      id = R.id.tvFloatingTerms;
      TextView tvFloatingTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingTerms == null) {
        break missingId;
      }

      id = R.id.tvOfferExpires;
      TextView tvOfferExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferExpires == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubscribeNow;
      TextView tvSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeNow == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionContinue;
      TextView tvSubscriptionContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionContinue == null) {
        break missingId;
      }

      // A view with this id that is not a GradientTextView fails with a ClassCastException at this
      // assignment, not with the missing-view error below.
      id = R.id.tvSubscriptionSubtitle;
      GradientTextView tvSubscriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTerms;
      TextView tvSubscriptionTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTerms == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTitle;
      GradientTextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvUpgradeBenefitDiamonds;
      TextView tvUpgradeBenefitDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeBenefitDiamonds == null) {
        break missingId;
      }

      id = R.id.tvUpgradeBenefitEpisodes;
      TextView tvUpgradeBenefitEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeBenefitEpisodes == null) {
        break missingId;
      }

      id = R.id.tvUpgradeBenefitMain;
      TextView tvUpgradeBenefitMain = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeBenefitMain == null) {
        break missingId;
      }

      id = R.id.tvUpgradeBenefitSide;
      TextView tvUpgradeBenefitSide = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeBenefitSide == null) {
        break missingId;
      }

      id = R.id.tvUpgradeCurrentName;
      TextView tvUpgradeCurrentName = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeCurrentName == null) {
        break missingId;
      }

      id = R.id.tvUpgradePerDay;
      TextView tvUpgradePerDay = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePerDay == null) {
        break missingId;
      }

      id = R.id.tvUpgradePrice;
      TextView tvUpgradePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePrice == null) {
        break missingId;
      }

      id = R.id.tvUpgradePriceLabel;
      TextView tvUpgradePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePriceLabel == null) {
        break missingId;
      }

      id = R.id.tvUpgradeRemaining;
      TextView tvUpgradeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeRemaining == null) {
        break missingId;
      }

      id = R.id.tvUpgradeRemainingDramas;
      TextView tvUpgradeRemainingDramas = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeRemainingDramas == null) {
        break missingId;
      }

      id = R.id.tvUpgradeRemainingLabel;
      TextView tvUpgradeRemainingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeRemainingLabel == null) {
        break missingId;
      }

      id = R.id.tvUpgradeSectionTitle;
      GradientTextView tvUpgradeSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeSectionTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the next statement means all 49 child views were found.
      id = R.id.tvUpgradeStatus;
      TextView tvUpgradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeStatus == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded. A root that is not a
      // RelativeLayout therefore throws ClassCastException here and not the missing-view
      // exception. The argument order must match the constructor's parameter list exactly.
      return new ActivityPayGuideDialogBinding((RelativeLayout) rootView, btnClose,
          btnSubscriptionClose, flFloatingBottom, flFloatingContinue, flPayGuideBtLayout,
          flSubscriptionContinue, flThirdPayContent, ivPayGuide, llBenefitIcons, llCountTimeLayout,
          llSubscriptionContainer, llUpgradeBody, llUpgradeHeader, llUpgradeRemaining,
          llUpgradeTopStrip, pbUpgradeRemainingDays, pbUpgradeRemainingDramas, rvSubscription,
          svSubscription, tvBenefitDiamonds, tvBenefitDiscounts, tvBenefitEarly, tvBenefitFree,
          tvCoins, tvCountdown, tvDiscount, tvFloatingContinue, tvFloatingTerms, tvOfferExpires,
          tvOriginalPrice, tvPrice, tvSubscribeNow, tvSubscriptionContinue, tvSubscriptionSubtitle,
          tvSubscriptionTerms, tvSubscriptionTitle, tvUpgradeBenefitDiamonds,
          tvUpgradeBenefitEpisodes, tvUpgradeBenefitMain, tvUpgradeBenefitSide,
          tvUpgradeCurrentName, tvUpgradePerDay, tvUpgradePrice, tvUpgradePriceLabel,
          tvUpgradeRemaining, tvUpgradeRemainingDramas, tvUpgradeRemainingLabel,
          tvUpgradeSectionTitle, tvUpgradeStatus);
    }
    // Reached only after a break, so id is the first missing one. getResourceName gives the full
    // package:type/entry form of the id, which makes the message clearer than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so inflate and bind either return a fully populated
    // binding or fail at once with the name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
