/*
 * Binds the empty_video_list layout, a FrameLayout root holding two TextViews under the ids
 * tv_content and tvRefresh. bind finds both by id, content first, and throws naming the first one
 * it cannot find; inflate only builds the tree and hands it to bind.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.R;

public final class EmptyVideoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRefresh;

  private EmptyVideoListBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does it only when asked, so the root is
    // never added twice.
    View root = inflater.inflate(R.layout.empty_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyVideoListBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      // If both views are missing, only tv_content is reported, because the block exits at the
      // first failed lookup.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another type throws ClassCastException once both children
      // have been found.
      return new EmptyVideoListBinding((FrameLayout) rootView, tvContent, tvRefresh);
    }
    // The full resource name of the failing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
