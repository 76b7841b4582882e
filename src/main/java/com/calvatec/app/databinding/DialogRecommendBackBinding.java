/*
 * Inflates or wraps the dialog_recommend_back layout and exposes its root plus nineteen typed
 * fields. Eighteen of those fields are children found by id. The nineteenth, rootRecommendBack, is
 * the root itself. Both inflate overloads pass the inflated view to bind. bind looks the children
 * up in a fixed sequence and throws, naming the first absent id, if any of them is missing.
 * Callers reach the tree through getRoot and the public final fields, whose references stay fixed
 * after construction.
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
import androidx.viewpager2.widget.ViewPager2;

import com.calvatec.app.R;

public final class DialogRecommendBackBinding implements ViewBinding {
  /**
   * Top-level FrameLayout returned by getRoot. It is the same object that the rootRecommendBack
   * field holds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Declared as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View btnBarSpacer;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final LinearLayout btnWatch;

  @NonNull
  public final FrameLayout flLayoutContent;

  @NonNull
  public final ImageView ivBlurBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCommunityArrow;

  @NonNull
  public final ImageView ivCommunityIcon;

  @NonNull
  public final RelativeLayout layoutCommunityEntry;

  @NonNull
  public final RelativeLayout rlContentLayout;

  /**
   * Holds the root view, not a child. bind assigns it by casting rootView instead of searching, so
   * it is always identical to rootView.
   */
  @NonNull
  public final FrameLayout rootRecommendBack;

  /**
   * Holds a LinearLayout, not a TextView. The text for this entry lives in tvCategoryText.
   */
  @NonNull
  public final LinearLayout tvCategory;

  @NonNull
  public final TextView tvCategoryText;

  @NonNull
  public final TextView tvCommunityFans;

  @NonNull
  public final TextView tvCommunityJoin;

  @NonNull
  public final TextView tvDramaName;

  @NonNull
  public final TextView tvTitle;

  /**
   * A ViewPager2 from AndroidX. Assigning the lookup result to this type makes a view of another
   * class with this id throw ClassCastException in bind.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private and called only from bind, after every required child lookup has succeeded, so every
   * field is non-null.
   */
  private DialogRecommendBackBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull View btnBarSpacer, @NonNull TextView btnExit, @NonNull LinearLayout btnWatch,
      @NonNull FrameLayout flLayoutContent, @NonNull ImageView ivBlurBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivCommunityArrow, @NonNull ImageView ivCommunityIcon,
      @NonNull RelativeLayout layoutCommunityEntry, @NonNull RelativeLayout rlContentLayout,
      @NonNull FrameLayout rootRecommendBack, @NonNull LinearLayout tvCategory,
      @NonNull TextView tvCategoryText, @NonNull TextView tvCommunityFans,
      @NonNull TextView tvCommunityJoin, @NonNull TextView tvDramaName, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBarSpacer = btnBarSpacer;
    this.btnExit = btnExit;
    this.btnWatch = btnWatch;
    this.flLayoutContent = flLayoutContent;
    this.ivBlurBg = ivBlurBg;
    this.ivClose = ivClose;
    this.ivCommunityArrow = ivCommunityArrow;
    this.ivCommunityIcon = ivCommunityIcon;
    this.layoutCommunityEntry = layoutCommunityEntry;
    this.rlContentLayout = rlContentLayout;
    this.rootRecommendBack = rootRecommendBack;
    this.tvCategory = tvCategory;
    this.tvCategoryText = tvCategoryText;
    this.tvCommunityFans = tvCommunityFans;
    this.tvCommunityJoin = tvCommunityJoin;
    this.tvDramaName = tvDramaName;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The caller decides where the root goes and is
   * responsible for its layout params.
   */
  @NonNull
  public static DialogRecommendBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params during inflation; the view is attached
    // separately below. attachToParent true therefore requires a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_recommend_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants id by id. The root itself is handled by a cast rather than a
   * search, since it is the view being searched from.
   */
  @NonNull
  public static DialogRecommendBackBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookup order fixes what is reported. For example, if btnWatch and viewPager are both
      // missing, the block breaks at btnWatch, and only that id is named.
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBarSpacer;
      View btnBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (btnBarSpacer == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      LinearLayout btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.flLayoutContent;
      FrameLayout flLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (flLayoutContent == null) {
        break missingId;
      }

      id = R.id.ivBlurBg;
      ImageView ivBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCommunityArrow;
      ImageView ivCommunityArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityArrow == null) {
        break missingId;
      }

      id = R.id.ivCommunityIcon;
      ImageView ivCommunityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityIcon == null) {
        break missingId;
      }

      id = R.id.layoutCommunityEntry;
      RelativeLayout layoutCommunityEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunityEntry == null) {
        break missingId;
      }

      id = R.id.rlContentLayout;
      RelativeLayout rlContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlContentLayout == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. It is cast directly, so a non-FrameLayout
      // root throws ClassCastException at this point, before the remaining children are checked.
      FrameLayout rootRecommendBack = (FrameLayout) rootView;

      id = R.id.tvCategory;
      LinearLayout tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryText;
      TextView tvCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryText == null) {
        break missingId;
      }

      id = R.id.tvCommunityFans;
      TextView tvCommunityFans = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityFans == null) {
        break missingId;
      }

      id = R.id.tvCommunityJoin;
      TextView tvCommunityJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityJoin == null) {
        break missingId;
      }

      id = R.id.tvDramaName;
      TextView tvDramaName = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eighteen child lookups succeed. rootView and rootRecommendBack are
      // passed as the same object.
      return new DialogRecommendBackBinding((FrameLayout) rootView, bottomBar, btnBarSpacer,
          btnExit, btnWatch, flLayoutContent, ivBlurBg, ivClose, ivCommunityArrow, ivCommunityIcon,
          layoutCommunityEntry, rlContentLayout, rootRecommendBack, tvCategory, tvCategoryText,
          tvCommunityFans, tvCommunityJoin, tvDramaName, tvTitle, viewPager);
    }
    // Every break follows an assignment to id, so id always names the view that was not found. The
    // resulting message has the form "Missing required view with ID: <package>:id/tvDramaName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
