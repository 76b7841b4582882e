/*
 * Binds the debug screen's layout into typed final fields, so callers can reach its buttons, text
 * fields, rows, config container and toolbar without their own lookups. inflate builds the view
 * tree and hands its root to bind. A caller that already holds a root can call bind directly. bind
 * resolves each required child by id in a fixed order, then either builds the holder with all of
 * them or throws with the name of the first id it could not find. An instance keeps no state
 * beyond these view references.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;
import com.calvatec.app.widget.LinerBarLayout;

/**
 * Every field is final and set once in the private constructor, so an instance only comes from
 * inflate or bind.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btApplyMockIp;

  @NonNull
  public final Button btBrow;

  @NonNull
  public final EditText etBrowser;

  @NonNull
  public final EditText etMockBadIp;

  /**
   * itemAd through itemUmpReset are LinerBarLayout rows, each found by its own id in bind; the ids
   * mix underscore and camel-case forms, e.g. item_ad backs itemAd while itemAppLovin backs
   * itemAppLovin.
   */
  @NonNull
  public final LinerBarLayout itemAd;

  @NonNull
  public final LinerBarLayout itemAppLovin;

  @NonNull
  public final LinerBarLayout itemChatClear;

  @NonNull
  public final LinerBarLayout itemCheckImageUrl;

  @NonNull
  public final LinerBarLayout itemCrash;

  @NonNull
  public final LinerBarLayout itemEnv;

  @NonNull
  public final LinerBarLayout itemInfoPanel;

  @NonNull
  public final LinerBarLayout itemJump;

  @NonNull
  public final LinerBarLayout itemLoadAd;

  @NonNull
  public final LinerBarLayout itemMediation;

  @NonNull
  public final LinerBarLayout itemMockDns;

  @NonNull
  public final LinerBarLayout itemThread;

  @NonNull
  public final LinerBarLayout itemUmpReset;

  @NonNull
  public final RelativeLayout layoutMockDnsConfig;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * values are stored as given.
   */
  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btApplyMockIp,
      @NonNull Button btBrow, @NonNull EditText etBrowser, @NonNull EditText etMockBadIp,
      @NonNull LinerBarLayout itemAd, @NonNull LinerBarLayout itemAppLovin,
      @NonNull LinerBarLayout itemChatClear, @NonNull LinerBarLayout itemCheckImageUrl,
      @NonNull LinerBarLayout itemCrash, @NonNull LinerBarLayout itemEnv,
      @NonNull LinerBarLayout itemInfoPanel, @NonNull LinerBarLayout itemJump,
      @NonNull LinerBarLayout itemLoadAd, @NonNull LinerBarLayout itemMediation,
      @NonNull LinerBarLayout itemMockDns, @NonNull LinerBarLayout itemThread,
      @NonNull LinerBarLayout itemUmpReset, @NonNull RelativeLayout layoutMockDnsConfig,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.btApplyMockIp = btApplyMockIp;
    this.btBrow = btBrow;
    this.etBrowser = etBrowser;
    this.etMockBadIp = etMockBadIp;
    this.itemAd = itemAd;
    this.itemAppLovin = itemAppLovin;
    this.itemChatClear = itemChatClear;
    this.itemCheckImageUrl = itemCheckImageUrl;
    this.itemCrash = itemCrash;
    this.itemEnv = itemEnv;
    this.itemInfoPanel = itemInfoPanel;
    this.itemJump = itemJump;
    this.itemLoadAd = itemLoadAd;
    this.itemMediation = itemMediation;
    this.itemMockDns = itemMockDns;
    this.itemThread = itemThread;
    this.itemUmpReset = itemUmpReset;
    this.layoutMockDnsConfig = layoutMockDnsConfig;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not parent; parent
    // is still passed so the root's layout params are built for that parent type.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // Attaching is done by hand after inflating; parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still names the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block, while success returns from inside it, so
    // the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in this order; if several ids are absent, only the first is reported, e.g.
      // with both btBrow and toolbar missing the message names btBrow.
      id = R.id.btApplyMockIp;
      Button btApplyMockIp = ViewBindings.findChildViewById(rootView, id);
      if (btApplyMockIp == null) {
        break missingId;
      }

      id = R.id.btBrow;
      Button btBrow = ViewBindings.findChildViewById(rootView, id);
      if (btBrow == null) {
        break missingId;
      }

      id = R.id.etBrowser;
      EditText etBrowser = ViewBindings.findChildViewById(rootView, id);
      if (etBrowser == null) {
        break missingId;
      }

      id = R.id.etMockBadIp;
      EditText etMockBadIp = ViewBindings.findChildViewById(rootView, id);
      if (etMockBadIp == null) {
        break missingId;
      }

      id = R.id.item_ad;
      LinerBarLayout itemAd = ViewBindings.findChildViewById(rootView, id);
      if (itemAd == null) {
        break missingId;
      }

      id = R.id.itemAppLovin;
      LinerBarLayout itemAppLovin = ViewBindings.findChildViewById(rootView, id);
      if (itemAppLovin == null) {
        break missingId;
      }

      id = R.id.itemChatClear;
      LinerBarLayout itemChatClear = ViewBindings.findChildViewById(rootView, id);
      if (itemChatClear == null) {
        break missingId;
      }

      id = R.id.itemCheckImageUrl;
      LinerBarLayout itemCheckImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckImageUrl == null) {
        break missingId;
      }

      id = R.id.itemCrash;
      LinerBarLayout itemCrash = ViewBindings.findChildViewById(rootView, id);
      if (itemCrash == null) {
        break missingId;
      }

      id = R.id.item_env;
      LinerBarLayout itemEnv = ViewBindings.findChildViewById(rootView, id);
      if (itemEnv == null) {
        break missingId;
      }

      id = R.id.item_info_panel;
      LinerBarLayout itemInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoPanel == null) {
        break missingId;
      }

      id = R.id.item_jump;
      LinerBarLayout itemJump = ViewBindings.findChildViewById(rootView, id);
      if (itemJump == null) {
        break missingId;
      }

      id = R.id.itemLoadAd;
      LinerBarLayout itemLoadAd = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadAd == null) {
        break missingId;
      }

      id = R.id.itemMediation;
      LinerBarLayout itemMediation = ViewBindings.findChildViewById(rootView, id);
      if (itemMediation == null) {
        break missingId;
      }

      id = R.id.itemMockDns;
      LinerBarLayout itemMockDns = ViewBindings.findChildViewById(rootView, id);
      if (itemMockDns == null) {
        break missingId;
      }

      id = R.id.itemThread;
      LinerBarLayout itemThread = ViewBindings.findChildViewById(rootView, id);
      if (itemThread == null) {
        break missingId;
      }

      id = R.id.itemUmpReset;
      LinerBarLayout itemUmpReset = ViewBindings.findChildViewById(rootView, id);
      if (itemUmpReset == null) {
        break missingId;
      }

      id = R.id.layoutMockDnsConfig;
      RelativeLayout layoutMockDnsConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutMockDnsConfig == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded, so no field of the result is null.
      return new ActivityDebugBinding((LinearLayout) rootView, btApplyMockIp, btBrow, etBrowser,
          etMockBadIp, itemAd, itemAppLovin, itemChatClear, itemCheckImageUrl, itemCrash, itemEnv,
          itemInfoPanel, itemJump, itemLoadAd, itemMediation, itemMockDns, itemThread, itemUmpReset,
          layoutMockDnsConfig, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
