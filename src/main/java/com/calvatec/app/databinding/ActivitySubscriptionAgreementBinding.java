/*
 * Binds the subscription-agreement layout, a linear-layout root holding a toolbar and one text
 * view, to an object with a field per view. Both inflate overloads build the tree from
 * activity_subscription_agreement and pass it to bind, which finds the two children by id and
 * throws if either is missing.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

public final class ActivitySubscriptionAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView vipSubscribeExplain;

  private ActivitySubscriptionAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarView toolbar, @NonNull TextView vipSubscribeExplain) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vipSubscribeExplain = vipSubscribeExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means the returned root is always the
    // inflated layout itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_subscription_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionAgreementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // toolbar is checked before vipSubscribeExplain, so when both are absent the exception names
    // toolbar.
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vipSubscribeExplain;
      TextView vipSubscribeExplain = ViewBindings.findChildViewById(rootView, id);
      if (vipSubscribeExplain == null) {
        break missingId;
      }

      // The root is cast without a check and must be the layout's LinearLayout.
      return new ActivitySubscriptionAgreementBinding((LinearLayout) rootView, toolbar,
          vipSubscribeExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
