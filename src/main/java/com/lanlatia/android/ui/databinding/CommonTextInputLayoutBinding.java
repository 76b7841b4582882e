/*
 * Binds the common_text_input_layout layout, whose root is a TextInputLayout wrapping one
 * TextInputEditText. bind finds the edit text among the root's descendants and reuses the root
 * itself for tlInput, so getRoot and tlInput return the same object.
 */
package com.lanlatia.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.ui.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CommonTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText teInput;

  @NonNull
  public final TextInputLayout tlInput;

  private CommonTextInputLayoutBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText teInput, @NonNull TextInputLayout tlInput) {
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
  public static CommonTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps bind working on the layout's own root; a true attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.common_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTextInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.teInput;
      // Only teInput needs a lookup, so a missing edit text is the only ID this message can name.
      TextInputEditText teInput = ViewBindings.findChildViewById(rootView, id);
      if (teInput == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below the
      // root and would never match the root's own ID.
      TextInputLayout tlInput = (TextInputLayout) rootView;

      return new CommonTextInputLayoutBinding((TextInputLayout) rootView, teInput, tlInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
