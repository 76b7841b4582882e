/*
 * Binds the views of the fragment_rewards layout to typed final fields, so callers can reach each
 * child without looking it up themselves. Either inflate overload inflates the layout and hands
 * its root to bind; bind can also be called directly on a view that is already inflated. bind
 * resolves fifteen child IDs in a fixed order and builds an instance only when every one is found,
 * so every public field is non-null once construction succeeds. getRoot returns the root
 * ConstraintLayout that the caller displays.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

public final class FragmentRewardsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reachable only through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layConten;

  @NonNull
  public final LinearLayout llCheckLayout;

  @NonNull
  public final NestedScrollView nsContent;

  @NonNull
  public final RecyclerView recyclerCheck;

  @NonNull
  public final RecyclerView recyclerDailyTask;

  @NonNull
  public final RecyclerView recyclerTask;

  /**
   * Typed as ToolbarView from the base widget package, so the view with the toolbar ID in this
   * layout must be that class or a subclass, or the lookup fails with a ClassCastException when it
   * is assigned.
   */
  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvBalanceCount;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvCheckedInCount;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The generic lookup result is cast to ShapeTextView on assignment, so the tv_rules view must be
   * a ShapeTextView or a subclass of it.
   */
  @NonNull
  public final ShapeTextView tvRules;

  @NonNull
  public final TextView tvTaskOneTip;

  @NonNull
  public final TextView tvTaskTwoTip;

  /**
   * Private, so instances come only from bind, which passes an argument only after that view has
   * been found.
   */
  private FragmentRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layConten, @NonNull LinearLayout llCheckLayout,
      @NonNull NestedScrollView nsContent, @NonNull RecyclerView recyclerCheck,
      @NonNull RecyclerView recyclerDailyTask, @NonNull RecyclerView recyclerTask,
      @NonNull ToolbarView toolbar, @NonNull TextView tvBalanceCount, @NonNull TextView tvBonus,
      @NonNull TextView tvCheck, @NonNull TextView tvCheckedInCount, @NonNull TextView tvConfirm,
      @NonNull ShapeTextView tvRules, @NonNull TextView tvTaskOneTip,
      @NonNull TextView tvTaskTwoTip) {
    this.rootView = rootView;
    this.layConten = layConten;
    this.llCheckLayout = llCheckLayout;
    this.nsContent = nsContent;
    this.recyclerCheck = recyclerCheck;
    this.recyclerDailyTask = recyclerDailyTask;
    this.recyclerTask = recyclerTask;
    this.toolbar = toolbar;
    this.tvBalanceCount = tvBalanceCount;
    this.tvBonus = tvBonus;
    this.tvCheck = tvCheck;
    this.tvCheckedInCount = tvCheckedInCount;
    this.tvConfirm = tvConfirm;
    this.tvRules = tvRules;
    this.tvTaskOneTip = tvTaskOneTip;
    this.tvTaskTwoTip = tvTaskTwoTip;
  }

  /**
   * Returns the same view object that bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root rather than the
    // parent, which is what bind needs; a non-null parent still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all fifteen IDs; nothing is inflated here.
   */
  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    // Any break skips construction and lands on the error path, with id still holding the ID whose
    // lookup returned null.
    missingId: {
      // id is set before each lookup so the error path can name the absent view; if only tv_check
      // were missing, the search would stop there and the later IDs would never be searched.
      id = R.id.lay_conten;
      ConstraintLayout layConten = ViewBindings.findChildViewById(rootView, id);
      if (layConten == null) {
        break missingId;
      }

      id = R.id.llCheckLayout;
      LinearLayout llCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCheckLayout == null) {
        break missingId;
      }

      id = R.id.nsContent;
      NestedScrollView nsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsContent == null) {
        break missingId;
      }

      id = R.id.recyclerCheck;
      RecyclerView recyclerCheck = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCheck == null) {
        break missingId;
      }

      id = R.id.recyclerDailyTask;
      RecyclerView recyclerDailyTask = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDailyTask == null) {
        break missingId;
      }

      id = R.id.recyclerTask;
      RecyclerView recyclerTask = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTask == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_balance_count;
      TextView tvBalanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceCount == null) {
        break missingId;
      }

      id = R.id.tvBonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_checkedInCount;
      TextView tvCheckedInCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedInCount == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      ShapeTextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvTaskOneTip;
      TextView tvTaskOneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskOneTip == null) {
        break missingId;
      }

      id = R.id.tvTaskTwoTip;
      TextView tvTaskTwoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTwoTip == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentRewardsBinding((ConstraintLayout) rootView, layConten, llCheckLayout,
          nsContent, recyclerCheck, recyclerDailyTask, recyclerTask, toolbar, tvBalanceCount,
          tvBonus, tvCheck, tvCheckedInCount, tvConfirm, tvRules, tvTaskOneTip, tvTaskTwoTip);
    }
    // getResourceName turns the numeric ID into a readable name in package:type/entry form, for
    // example com.calvatec.app:id/tv_check.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked and happens at binding time, so a layout without a required ID
    // never produces a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
