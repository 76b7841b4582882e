/*
 * Gives typed access to the _ktx_form_field layout's ShapeEditText etValue and TextView tvField.
 * Unlike the other holders, inflate needs a parent: the layout's views go straight into that
 * parent, and bind then searches the parent for both ids. The parent itself becomes the holder's
 * root, so getRoot() returns the caller's ViewGroup, not a new view.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrabex.androidktx.R;
import com.galrabex.androidktx.widget.ShapeEditText;

public final class KtxFormFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeEditText etValue;

  @NonNull
  public final TextView tvField;

  private KtxFormFieldBinding(@NonNull View rootView, @NonNull ShapeEditText etValue,
      @NonNull TextView tvField) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.tvField = tvField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxFormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind receives
    // parent rather than the return value.
    inflater.inflate(R.layout._ktx_form_field, parent);
    return bind(parent);
  }

  @NonNull
  public static KtxFormFieldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // etValue is checked before tvField, so when both are absent the error names etValue.
      id = R.id.etValue;
      ShapeEditText etValue = (ShapeEditText) ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tvField;
      TextView tvField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvField == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View that contains both ids can act as root.
      return new KtxFormFieldBinding(rootView, etValue, tvField);
    }
    // Reached only through a break; id holds the failed lookup, and getResourceName gives a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
