/*
 * Wraps the adapter_subtitle_item layout, whose FrameLayout root holds an ImageView and a
 * TextView. inflate creates the tree and delegates to bind. bind looks up imgSubtitleSelect and
 * then tvSubtitleName, and throws a NullPointerException naming the first one absent. A returned
 * binding therefore always has both fields non-null.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class AdapterSubtitleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSubtitleSelect;

  @NonNull
  public final TextView tvSubtitleName;

  private AdapterSubtitleItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgSubtitleSelect, @NonNull TextView tvSubtitleName) {
    this.rootView = rootView;
    this.imgSubtitleSelect = imgSubtitleSelect;
    this.tvSubtitleName = tvSubtitleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubtitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so that bind receives the inflated
    // root rather than the parent. The manual addView that follows then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubtitleItemBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, with id still holding the ID that failed.
    missingId: {
      id = R.id.imgSubtitleSelect;
      ImageView imgSubtitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSubtitleSelect == null) {
        break missingId;
      }

      id = R.id.tvSubtitleName;
      TextView tvSubtitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleName == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a root of another type throws a
      // ClassCastException only once the children are confirmed.
      return new AdapterSubtitleItemBinding((FrameLayout) rootView, imgSubtitleSelect,
          tvSubtitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
