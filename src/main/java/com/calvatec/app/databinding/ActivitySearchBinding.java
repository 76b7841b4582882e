/*
 * Declares the data-binding view holder for the activity_search layout: 25 typed final view
 * fields, set once by the constructor, plus static inflate and bind factories. The class is
 * abstract. Its fields are filled by a subclass that maps the inflated views into the
 * constructor's parameters. The factories hand the layout id to ViewDataBinding, which builds and
 * returns the concrete binding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so they all funnel into the two deprecated
 * component-taking methods.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.calvatec.app.R;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteHistory;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flResultEmpty;

  @NonNull
  public final FlexboxLayout flexboxCategory;

  @NonNull
  public final FlexboxLayout flexboxPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteSearch;

  @NonNull
  public final LinearLayout llCategoryLayout;

  @NonNull
  public final LinearLayout llCategoryLine;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final RelativeLayout rlCategoryLayout;

  @NonNull
  public final RelativeLayout rlHistory;

  /**
   * Declared as LinearLayout despite its rl prefix, and the subclass casts its view to
   * LinearLayout to match.
   */
  @NonNull
  public final LinearLayout rlHistoryRecommend;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvHistoryRecommend;

  @NonNull
  public final RecyclerView rvHistoryResultList;

  @NonNull
  public final RecyclerView rvHistoryResultRecommendList;

  @NonNull
  public final RecyclerView rvHistoryTipsList;

  @NonNull
  public final TextView titleHistoryTag;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvResultRecommendTip;

  @NonNull
  public final TextView tvSearchBt;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Public so subclasses can call it. _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding unchanged, and the view parameters are stored in declaration order.
   */
  public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteHistory, EditText etSearch, FrameLayout flResultEmpty,
      FlexboxLayout flexboxCategory, FlexboxLayout flexboxPreview, ImageView ivBack,
      ImageView ivDeleteSearch, LinearLayout llCategoryLayout, LinearLayout llCategoryLine,
      LinearLayout llLine, RelativeLayout rlCategoryLayout, RelativeLayout rlHistory,
      LinearLayout rlHistoryRecommend, RecyclerView rvCategory, RecyclerView rvHistoryRecommend,
      RecyclerView rvHistoryResultList, RecyclerView rvHistoryResultRecommendList,
      RecyclerView rvHistoryTipsList, TextView titleHistoryTag, TextView tvCategory,
      TextView tvCategoryTitle, TextView tvResultRecommendTip, TextView tvSearchBt, View vLine,
      View vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteHistory = deleteHistory;
    this.etSearch = etSearch;
    this.flResultEmpty = flResultEmpty;
    this.flexboxCategory = flexboxCategory;
    this.flexboxPreview = flexboxPreview;
    this.ivBack = ivBack;
    this.ivDeleteSearch = ivDeleteSearch;
    this.llCategoryLayout = llCategoryLayout;
    this.llCategoryLine = llCategoryLine;
    this.llLine = llLine;
    this.rlCategoryLayout = rlCategoryLayout;
    this.rlHistory = rlHistory;
    this.rlHistoryRecommend = rlHistoryRecommend;
    this.rvCategory = rvCategory;
    this.rvHistoryRecommend = rvHistoryRecommend;
    this.rvHistoryResultList = rvHistoryResultList;
    this.rvHistoryResultRecommendList = rvHistoryResultRecommendList;
    this.rvHistoryTipsList = rvHistoryTipsList;
    this.titleHistoryTag = titleHistoryTag;
    this.tvCategory = tvCategory;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvResultRecommendTip = tvResultRecommendTip;
    this.tvSearchBt = tvSearchBt;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_search and returns its binding. attachToRoot is
    // handed on to it, rather than attaching through a separate addView.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    // Binds an already-inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind is given the layout id so it can build the binding for
    // that layout; the cast narrows its result to this type.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
