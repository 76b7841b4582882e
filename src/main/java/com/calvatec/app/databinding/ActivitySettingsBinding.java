/*
 * Wraps the settings screen's view tree in an object whose final fields hold its relative-layout
 * root and eight child views, so callers reach them without repeated lookups. Either inflate
 * overload builds the tree from activity_settings and hands it to bind; callers that already have
 * the tree call bind directly. bind finds each child by id in a fixed order. It either returns a
 * binding with every field filled or throws, naming the first id that was absent.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;
import com.calvatec.app.widget.LinerBarLayout;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinerBarLayout itemAccount;

  @NonNull
  public final LinerBarLayout itemChangeLanguage;

  @NonNull
  public final LinerBarLayout itemClearCache;

  @NonNull
  public final LinerBarLayout itemDeleteAccount;

  @NonNull
  public final LinerBarLayout itemUserEdit;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvLogout;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinerBarLayout itemAccount, @NonNull LinerBarLayout itemChangeLanguage,
      @NonNull LinerBarLayout itemClearCache, @NonNull LinerBarLayout itemDeleteAccount,
      @NonNull LinerBarLayout itemUserEdit, @NonNull NestedScrollView scrollView,
      @NonNull ToolbarView toolbar, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.itemAccount = itemAccount;
    this.itemChangeLanguage = itemChangeLanguage;
    this.itemClearCache = itemClearCache;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemUserEdit = itemUserEdit;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the returned root is detached and the caller
    // must add getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is done by the addView below, so when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block straight to the error path below, with
    // id still set to the view that was not found. Reaching the return inside the block means all
    // eight views were present.
    missingId: {
      id = R.id.itemAccount;
      LinerBarLayout itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }

      id = R.id.item_change_language;
      LinerBarLayout itemChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeLanguage == null) {
        break missingId;
      }

      id = R.id.item_clear_cache;
      LinerBarLayout itemClearCache = ViewBindings.findChildViewById(rootView, id);
      if (itemClearCache == null) {
        break missingId;
      }

      id = R.id.item_delete_account;
      LinerBarLayout itemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.item_user_edit;
      LinerBarLayout itemUserEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemUserEdit == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, not with the missing-view error.
      return new ActivitySettingsBinding((RelativeLayout) rootView, itemAccount,
          itemChangeLanguage, itemClearCache, itemDeleteAccount, itemUserEdit, scrollView, toolbar,
          tvLogout);
    }
    // Only the first missing id in lookup order is reported. For example, if both toolbar and
    // tvLogout were absent, the message names toolbar, because the block exits at that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
