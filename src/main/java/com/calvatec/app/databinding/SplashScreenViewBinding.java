/*
 * Exposes splash_screen_view, a FrameLayout root holding one required ImageView. inflate hands the
 * inflated root to bind, which throws with that view's resource name if the icon is missing.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class SplashScreenViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView splashscreenIconView;

  private SplashScreenViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView splashscreenIconView) {
    this.rootView = rootView;
    this.splashscreenIconView = splashscreenIconView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only provides layout params; attaching waits until after inflation so the
    // FrameLayout root is what gets bound.
    View root = inflater.inflate(R.layout.splash_screen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenViewBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so a break always reports splashscreen_icon_view.
    missingId: {
      id = R.id.splashscreen_icon_view;
      ImageView splashscreenIconView = ViewBindings.findChildViewById(rootView, id);
      if (splashscreenIconView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new SplashScreenViewBinding((FrameLayout) rootView, splashscreenIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
