/*
 * Binds the activity_faq layout: a LinearLayout root with three LinerBarLayout rows and a
 * ToolbarView. inflate hands the new tree to bind, which resolves each child by id in the order
 * declared and throws a NullPointerException naming the first one that is absent. A returned
 * binding therefore always has all four references set.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;
import com.calvatec.app.widget.LinerBarLayout;

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinerBarLayout itemAutoMactic;

  @NonNull
  public final LinerBarLayout itemSubscribe;

  @NonNull
  public final LinerBarLayout itemVipServiceAgreement;

  @NonNull
  public final ToolbarView toolbar;

  private ActivityFaqBinding(@NonNull LinearLayout rootView,
      @NonNull LinerBarLayout itemAutoMactic, @NonNull LinerBarLayout itemSubscribe,
      @NonNull LinerBarLayout itemVipServiceAgreement, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.itemAutoMactic = itemAutoMactic;
    this.itemSubscribe = itemSubscribe;
    this.itemVipServiceAgreement = itemVipServiceAgreement;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view that was missing.
    missingId: {
      id = R.id.itemAutoMactic;
      LinerBarLayout itemAutoMactic = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoMactic == null) {
        break missingId;
      }

      id = R.id.itemSubscribe;
      LinerBarLayout itemSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribe == null) {
        break missingId;
      }

      id = R.id.itemVipServiceAgreement;
      LinerBarLayout itemVipServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemVipServiceAgreement == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root throws a
      // ClassCastException.
      return new ActivityFaqBinding((LinearLayout) rootView, itemAutoMactic, itemSubscribe,
          itemVipServiceAgreement, toolbar);
    }
    // The resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
