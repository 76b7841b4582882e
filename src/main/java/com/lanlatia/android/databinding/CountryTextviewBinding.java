/*
 * Wraps the country_textview layout, whose only view is its TextView root, so the binding has no
 * child fields. inflate passes the inflated view to bind, which checks it for null and casts it.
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

public final class CountryTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CountryTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the root is added to parent only when attachToParent
    // is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.country_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryTextviewBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this explicit check is what stops a null root. It throws a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CountryTextviewBinding((TextView) rootView);
  }
}
