/*
 * Gives typed access to the _ktx_activity_titlebar layout: the ImmersionLinearLayout root plus
 * fakeTitleBar, flBody, titleBar and titleDivider. The inflate overloads inflate the layout and
 * hand its root to bind. bind looks each child up by id in a fixed order and builds the holder
 * only when all four are found; otherwise it throws naming the first missing one.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrabex.androidktx.R;
import com.galrabex.androidktx.widget.ImmersionLinearLayout;
import com.galrabex.androidktx.widget.TitleBar;

public final class KtxActivityTitlebarBinding implements ViewBinding {
  @NonNull
  private final ImmersionLinearLayout rootView;

  @NonNull
  public final View fakeTitleBar;

  @NonNull
  public final FrameLayout flBody;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View titleDivider;

  private KtxActivityTitlebarBinding(@NonNull ImmersionLinearLayout rootView,
      @NonNull View fakeTitleBar, @NonNull FrameLayout flBody, @NonNull TitleBar titleBar,
      @NonNull View titleDivider) {
    this.rootView = rootView;
    this.fakeTitleBar = fakeTitleBar;
    this.flBody = flBody;
    this.titleBar = titleBar;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ImmersionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxActivityTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxActivityTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params, then added by hand;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout._ktx_activity_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxActivityTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both flBody and titleBar were absent,
      // the message names flBody, because the block exits at the first null.
      id = R.id.fakeTitleBar;
      View fakeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeTitleBar == null) {
        break missingId;
      }

      id = R.id.flBody;
      // The cast assumes the view with this id is a FrameLayout; a view of another type throws
      // ClassCastException instead of the missing-view error.
      FrameLayout flBody = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBody == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported even when
      // the root has the wrong type.
      return new KtxActivityTitlebarBinding((ImmersionLinearLayout) rootView, fakeTitleBar, flBody,
          titleBar, titleDivider);
    }
    // Reached only through a break, so id holds the id that failed; getResourceName turns it into
    // a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
