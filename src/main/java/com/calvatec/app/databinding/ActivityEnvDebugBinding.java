/*
 * Holds typed references to the views of the activity_env_debug layout: a LinearLayout root, nine
 * SwitchCompat toggles, one TextView and a ToolbarView. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The constructor is private and only
 * bind calls it, so every field is assigned once and is never null.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

public final class ActivityEnvDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat contentGuideDialogSwitch;

  @NonNull
  public final SwitchCompat itemAd;

  @NonNull
  public final SwitchCompat itemEnv;

  @NonNull
  public final TextView itemGPSId;

  @NonNull
  public final SwitchCompat itemZenneLio;

  @NonNull
  public final SwitchCompat itemProfile;

  @NonNull
  public final SwitchCompat itemScreen;

  @NonNull
  public final SwitchCompat itemSlowMethodMonitor;

  @NonNull
  public final SwitchCompat payDialogSwitch;

  @NonNull
  public final SwitchCompat payUs;

  @NonNull
  public final ToolbarView toolbar;

  private ActivityEnvDebugBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat contentGuideDialogSwitch, @NonNull SwitchCompat itemAd,
      @NonNull SwitchCompat itemEnv, @NonNull TextView itemGPSId,
      @NonNull SwitchCompat itemZenneLio, @NonNull SwitchCompat itemProfile,
      @NonNull SwitchCompat itemScreen, @NonNull SwitchCompat itemSlowMethodMonitor,
      @NonNull SwitchCompat payDialogSwitch, @NonNull SwitchCompat payUs,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.contentGuideDialogSwitch = contentGuideDialogSwitch;
    this.itemAd = itemAd;
    this.itemEnv = itemEnv;
    this.itemGPSId = itemGPSId;
    this.itemZenneLio = itemZenneLio;
    this.itemProfile = itemProfile;
    this.itemScreen = itemScreen;
    this.itemSlowMethodMonitor = itemSlowMethodMonitor;
    this.payDialogSwitch = payDialogSwitch;
    this.payUs = payUs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnvDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor sized against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach set to false, even when the caller asks to attach, and then
    // adds the view by hand below, so the value passed to bind is the layout root rather than the
    // parent. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_env_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvDebugBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // The labelled block lets every failed lookup jump to the one shared error path after it
    // instead of repeating the throw.
    missingId: {
      id = R.id.contentGuideDialogSwitch;
      SwitchCompat contentGuideDialogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contentGuideDialogSwitch == null) {
        break missingId;
      }

      id = R.id.itemAd;
      SwitchCompat itemAd = ViewBindings.findChildViewById(rootView, id);
      if (itemAd == null) {
        break missingId;
      }

      id = R.id.itemEnv;
      SwitchCompat itemEnv = ViewBindings.findChildViewById(rootView, id);
      if (itemEnv == null) {
        break missingId;
      }

      id = R.id.itemGPSId;
      // The generic lookup takes its type from the variable, so a view with this id that is not a
      // TextView fails with a ClassCastException rather than returning null.
      TextView itemGPSId = ViewBindings.findChildViewById(rootView, id);
      if (itemGPSId == null) {
        break missingId;
      }

      id = R.id.itemZenneLio;
      SwitchCompat itemZenneLio = ViewBindings.findChildViewById(rootView, id);
      if (itemZenneLio == null) {
        break missingId;
      }

      id = R.id.itemProfile;
      SwitchCompat itemProfile = ViewBindings.findChildViewById(rootView, id);
      if (itemProfile == null) {
        break missingId;
      }

      id = R.id.itemScreen;
      SwitchCompat itemScreen = ViewBindings.findChildViewById(rootView, id);
      if (itemScreen == null) {
        break missingId;
      }

      id = R.id.itemSlowMethodMonitor;
      SwitchCompat itemSlowMethodMonitor = ViewBindings.findChildViewById(rootView, id);
      if (itemSlowMethodMonitor == null) {
        break missingId;
      }

      id = R.id.payDialogSwitch;
      SwitchCompat payDialogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (payDialogSwitch == null) {
        break missingId;
      }

      id = R.id.payUs;
      SwitchCompat payUs = ViewBindings.findChildViewById(rootView, id);
      if (payUs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast assumes the root is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityEnvDebugBinding((LinearLayout) rootView, contentGuideDialogSwitch, itemAd,
          itemEnv, itemGPSId, itemZenneLio, itemProfile, itemScreen, itemSlowMethodMonitor,
          payDialogSwitch, payUs, toolbar);
    }
    // For example, if itemScreen is absent, the lookups stop after itemProfile, id still holds
    // R.id.itemScreen, and the message carries that view's full resource name; later ids such as
    // payUs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
