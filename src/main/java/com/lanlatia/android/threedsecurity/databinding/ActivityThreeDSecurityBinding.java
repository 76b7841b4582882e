/*
 * Gives typed access to the activity_three_d_security layout, a ConstraintLayout root holding one
 * web view. The inflate methods build the tree and hand it to bind. bind throws a
 * NullPointerException naming the ID when the web view is absent.
 */
package com.lanlatia.android.threedsecurity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.threedsecurity.R;
import com.lanlatia.android.ui.LanlatiaWebView;

public final class ActivityThreeDSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanlatiaWebView webView;

  private ActivityThreeDSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanlatiaWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreeDSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreeDSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so bind receives the layout's own root; a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_three_d_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreeDSecurityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      LanlatiaWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityThreeDSecurityBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
