/*
 * Binds the cvc_input_layout layout, whose root is a TextInputLayout. bind looks up only the
 * CvcEditText child by id. The same root object is exposed both through getRoot and through
 * tlInput. A missing teInput child makes bind throw NullPointerException with that id's resource
 * name.
 */
package com.lanlatia.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.card.R;
import com.lanlatia.android.card.view.widget.CvcEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CvcInputLayoutBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final CvcEditText teInput;

  @NonNull
  public final TextInputLayout tlInput;

  private CvcInputLayoutBinding(@NonNull TextInputLayout rootView, @NonNull CvcEditText teInput,
      @NonNull TextInputLayout tlInput) {
    this.rootView = rootView;
    this.teInput = teInput;
    this.tlInput = tlInput;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvcInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvcInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. addView does it when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.cvc_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvcInputLayoutBinding bind(@NonNull View rootView) {
    // This is the only child lookup, so the layout needs a view with this id whose type is
    // CvcEditText.
    CvcEditText teInput = ViewBindings.findChildViewById(rootView, R.id.teInput);
    if (teInput == null) {
      String missingId = rootView.getResources().getResourceName(R.id.teInput);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // tlInput is the root itself rather than a looked-up child, so the cast throws
    // ClassCastException if the root is not a TextInputLayout.
    TextInputLayout tlInput = (TextInputLayout) rootView;

    return new CvcInputLayoutBinding((TextInputLayout) rootView, teInput, tlInput);
  }
}
