/*
 * Binds the tv_tag_title layout, whose root is itself a TextView with no child views, so the
 * binding holds only that root.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvazo.base.R;

public final class TvTagTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TvTagTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvTagTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvTagTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_tag_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvTagTitleBinding bind(@NonNull View rootView) {
    // This null check is the only one bind makes, since there are no children to look up; a null
    // root throws at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException; getRoot later hands back this same
    // TextView.
    return new TvTagTitleBinding((TextView) rootView);
  }
}
