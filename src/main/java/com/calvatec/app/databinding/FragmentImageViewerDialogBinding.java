/*
 * Binds the views of fragment_image_viewer_dialog, whose root is an InterceptLayout holding a
 * background, an indicator, an overlay and a ViewPager2. The inflate overloads pass the inflated
 * root to bind. bind resolves the four children in a fixed order and builds the binding only after
 * all are found; the first one not found aborts with a NullPointerException carrying its resource
 * name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calvatec.app.R;
import com.calvatec.app.preview.imageview.widgets.BackgroundView;
import com.calvatec.app.preview.imageview.widgets.InterceptLayout;
import com.youth.banner.indicator.DrawableIndicator;

public final class FragmentImageViewerDialogBinding implements ViewBinding {
  @NonNull
  private final InterceptLayout rootView;

  @NonNull
  public final BackgroundView background;

  @NonNull
  public final DrawableIndicator indicatorId;

  @NonNull
  public final ConstraintLayout overlayView;

  @NonNull
  public final ViewPager2 viewer;

  private FragmentImageViewerDialogBinding(@NonNull InterceptLayout rootView,
      @NonNull BackgroundView background, @NonNull DrawableIndicator indicatorId,
      @NonNull ConstraintLayout overlayView, @NonNull ViewPager2 viewer) {
    this.rootView = rootView;
    this.background = background;
    this.indicatorId = indicatorId;
    this.overlayView = overlayView;
    this.viewer = viewer;
  }

  @Override
  @NonNull
  public InterceptLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageViewerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageViewerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_viewer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageViewerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.background;
      // findChildViewById takes its return type from this variable, so a view with this id but of
      // another class throws ClassCastException here instead of yielding null.
      BackgroundView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.indicatorId;
      DrawableIndicator indicatorId = ViewBindings.findChildViewById(rootView, id);
      if (indicatorId == null) {
        break missingId;
      }

      id = R.id.overlayView;
      ConstraintLayout overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.viewer;
      ViewPager2 viewer = ViewBindings.findChildViewById(rootView, id);
      if (viewer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout's top element
      // to be an InterceptLayout.
      return new FragmentImageViewerDialogBinding((InterceptLayout) rootView, background,
          indicatorId, overlayView, viewer);
    }
    // Runs only after a break, and id then names the child that was not found; for example, if
    // background exists but indicatorId does not, id holds R.id.indicatorId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
