/*
 * Wraps the shipping form layout so callers reach its eight text-input fields and the country
 * picker through typed fields instead of ID lookups. Either inflate method builds the view tree
 * and passes it to bind. bind resolves each child by ID and creates the binding only when all nine
 * are present; otherwise it throws, naming the first missing ID.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatia.android.R;
import com.lanlatia.android.ui.widget.LanlatiaTextInputLayout;
import com.lanlatia.android.view.CountryAutoCompleteView;

public final class WidgetShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LanlatiaTextInputLayout atlCity;

  @NonNull
  public final LanlatiaTextInputLayout atlEmail;

  @NonNull
  public final LanlatiaTextInputLayout atlFirstName;

  @NonNull
  public final LanlatiaTextInputLayout atlLastName;

  @NonNull
  public final LanlatiaTextInputLayout atlPhoneNumber;

  @NonNull
  public final LanlatiaTextInputLayout atlState;

  @NonNull
  public final LanlatiaTextInputLayout atlStreetAddress;

  @NonNull
  public final LanlatiaTextInputLayout atlZipCode;

  @NonNull
  public final CountryAutoCompleteView countryAutocomplete;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private WidgetShippingBinding(@NonNull LinearLayout rootView,
      @NonNull LanlatiaTextInputLayout atlCity, @NonNull LanlatiaTextInputLayout atlEmail,
      @NonNull LanlatiaTextInputLayout atlFirstName,
      @NonNull LanlatiaTextInputLayout atlLastName,
      @NonNull LanlatiaTextInputLayout atlPhoneNumber, @NonNull LanlatiaTextInputLayout atlState,
      @NonNull LanlatiaTextInputLayout atlStreetAddress,
      @NonNull LanlatiaTextInputLayout atlZipCode,
      @NonNull CountryAutoCompleteView countryAutocomplete) {
    this.rootView = rootView;
    this.atlCity = atlCity;
    this.atlEmail = atlEmail;
    this.atlFirstName = atlFirstName;
    this.atlLastName = atlLastName;
    this.atlPhoneNumber = atlPhoneNumber;
    this.atlState = atlState;
    this.atlStreetAddress = atlStreetAddress;
    this.atlZipCode = atlZipCode;
    this.countryAutocomplete = countryAutocomplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because with attachToRoot true LayoutInflater would return
    // the parent instead of the layout root. Attaching is done separately below, so bind always
    // receives the layout's own root. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.widget_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShippingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. Lookups
    // run in field order: with both atlEmail and atlZipCode absent, the error names atlEmail.
    missingId: {
      id = R.id.atlCity;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when no view has the ID.
      LanlatiaTextInputLayout atlCity = ViewBindings.findChildViewById(rootView, id);
      if (atlCity == null) {
        break missingId;
      }

      id = R.id.atlEmail;
      LanlatiaTextInputLayout atlEmail = ViewBindings.findChildViewById(rootView, id);
      if (atlEmail == null) {
        break missingId;
      }

      id = R.id.atlFirstName;
      LanlatiaTextInputLayout atlFirstName = ViewBindings.findChildViewById(rootView, id);
      if (atlFirstName == null) {
        break missingId;
      }

      id = R.id.atlLastName;
      LanlatiaTextInputLayout atlLastName = ViewBindings.findChildViewById(rootView, id);
      if (atlLastName == null) {
        break missingId;
      }

      id = R.id.atlPhoneNumber;
      LanlatiaTextInputLayout atlPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (atlPhoneNumber == null) {
        break missingId;
      }

      id = R.id.atlState;
      LanlatiaTextInputLayout atlState = ViewBindings.findChildViewById(rootView, id);
      if (atlState == null) {
        break missingId;
      }

      id = R.id.atlStreetAddress;
      LanlatiaTextInputLayout atlStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (atlStreetAddress == null) {
        break missingId;
      }

      id = R.id.atlZipCode;
      LanlatiaTextInputLayout atlZipCode = ViewBindings.findChildViewById(rootView, id);
      if (atlZipCode == null) {
        break missingId;
      }

      id = R.id.countryAutocomplete;
      CountryAutoCompleteView countryAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (countryAutocomplete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child was found.
      return new WidgetShippingBinding((LinearLayout) rootView, atlCity, atlEmail, atlFirstName,
          atlLastName, atlPhoneNumber, atlState, atlStreetAddress, atlZipCode, countryAutocomplete);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
