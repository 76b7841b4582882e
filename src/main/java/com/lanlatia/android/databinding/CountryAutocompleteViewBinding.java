/*
 * Wraps the country_autocomplete_view layout, whose root is a TextInputLayout holding an
 * AutoCompleteTextView. bind looks up only the AutoCompleteTextView. The tlCountry field is filled
 * from the root itself, so the binding exposes one view under two names. The inflate overloads
 * inflate the layout and delegate to bind.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class CountryAutocompleteViewBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AutoCompleteTextView actCountry;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final TextInputLayout tlCountry;

  private CountryAutocompleteViewBinding(@NonNull TextInputLayout rootView,
      @NonNull AutoCompleteTextView actCountry, @NonNull TextInputLayout tlCountry) {
    this.rootView = rootView;
    this.actCountry = actCountry;
    this.tlCountry = tlCountry;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryAutocompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryAutocompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, and the root is attached by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.country_autocomplete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryAutocompleteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. If actCountry is missing, control breaks out with this ID for the
      // error message.
      id = R.id.actCountry;
      AutoCompleteTextView actCountry = ViewBindings.findChildViewById(rootView, id);
      if (actCountry == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it can never be reported missing. A root
      // that is not a TextInputLayout throws ClassCastException here.
      TextInputLayout tlCountry = (TextInputLayout) rootView;

      return new CountryAutocompleteViewBinding((TextInputLayout) rootView, actCountry, tlCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
