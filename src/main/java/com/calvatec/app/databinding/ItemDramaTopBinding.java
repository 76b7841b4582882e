/*
 * Wraps a view inflated from the item_drama_top layout whose root is itself the TextView exposed
 * as tvDrama, so tvDrama and getRoot() hold the same object. Both inflate overloads end in bind,
 * which can also wrap a view the caller already has.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvatec.app.R;

public final class ItemDramaTopBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDrama;

  private ItemDramaTopBinding(@NonNull TextView rootView, @NonNull TextView tvDrama) {
    this.rootView = rootView;
    this.tvDrama = tvDrama;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params; attaching, if
    // asked, is done by hand next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_drama_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvDrama = (TextView) rootView;

    return new ItemDramaTopBinding((TextView) rootView, tvDrama);
  }
}
