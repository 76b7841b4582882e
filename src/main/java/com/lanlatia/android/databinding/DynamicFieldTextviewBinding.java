/*
 * Wraps the dynamic_field_textview layout, whose whole content is a single TextView root, so there
 * are no child fields. inflate passes the inflated view to bind, which rejects null and casts to
 * TextView.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatia.android.R;

public final class DynamicFieldTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DynamicFieldTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFieldTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFieldTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.dynamic_field_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFieldTextviewBinding bind(@NonNull View rootView) {
    // A null root would pass the cast silently, so this check turns it into a NullPointerException
    // with the message "rootView". A non-TextView root fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DynamicFieldTextviewBinding((TextView) rootView);
  }
}
