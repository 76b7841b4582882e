/*
 * Exposes view_advertisement_unlock, whose views are inflated directly into a caller-given parent.
 * The binding's root is therefore that parent and not a view of its own. The only inflate overload
 * requires the parent, and bind then searches it for four required children, throwing with the
 * first missing ID's resource name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewAdvertisementUnlockBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the caller's container, whatever its class, rather than a
   * root from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flAdUnlockIcon;

  @NonNull
  public final TextView tvAdUnlockAction;

  @NonNull
  public final TextView tvAdUnlockTitle;

  @NonNull
  public final TextView tvWatchedNormal;

  private ViewAdvertisementUnlockBinding(@NonNull View rootView,
      @NonNull FrameLayout flAdUnlockIcon, @NonNull TextView tvAdUnlockAction,
      @NonNull TextView tvAdUnlockTitle, @NonNull TextView tvWatchedNormal) {
    this.rootView = rootView;
    this.flAdUnlockIcon = flAdUnlockIcon;
    this.tvAdUnlockAction = tvAdUnlockAction;
    this.tvAdUnlockTitle = tvAdUnlockTitle;
    this.tvWatchedNormal = tvWatchedNormal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdvertisementUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are attached to it; this check fails
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed and parent is what bind searches.
    inflater.inflate(R.layout.view_advertisement_unlock, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAdvertisementUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order flAdUnlockIcon, tvAdUnlockAction, tvAdUnlockTitle,
    // tv_watched_normal, and a break reports the first one that is absent.
    missingId: {
      id = R.id.flAdUnlockIcon;
      FrameLayout flAdUnlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAdUnlockIcon == null) {
        break missingId;
      }

      id = R.id.tvAdUnlockAction;
      TextView tvAdUnlockAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAdUnlockAction == null) {
        break missingId;
      }

      id = R.id.tvAdUnlockTitle;
      TextView tvAdUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdUnlockTitle == null) {
        break missingId;
      }

      id = R.id.tv_watched_normal;
      TextView tvWatchedNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchedNormal == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any container works. Because the search covers every
      // descendant of rootView, any other views in it with these IDs may be the ones that get
      // bound.
      return new ViewAdvertisementUnlockBinding(rootView, flAdUnlockIcon, tvAdUnlockAction,
          tvAdUnlockTitle, tvWatchedNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
