/*
 * Binds the player ad-unlock layout, whose two AppCompatTextViews are inflated straight into a
 * parent the caller supplies. The single inflate overload attaches the layout to parent and then
 * binds parent itself, so getRoot returns the parent that was passed in.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewPlayerAdvertisementUnlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvPlayerAdUnlockChances;

  @NonNull
  public final AppCompatTextView tvPlayerAdUnlockTitle;

  private ViewPlayerAdvertisementUnlockBinding(@NonNull View rootView,
      @NonNull AppCompatTextView tvPlayerAdUnlockChances,
      @NonNull AppCompatTextView tvPlayerAdUnlockTitle) {
    this.rootView = rootView;
    this.tvPlayerAdUnlockChances = tvPlayerAdUnlockChances;
    this.tvPlayerAdUnlockTitle = tvPlayerAdUnlockTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerAdvertisementUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is parent,
    // before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views into parent.
    inflater.inflate(R.layout.view_player_advertisement_unlock, parent);
    // parent, not the inflated layout, becomes the binding root, so the lookups search beneath
    // parent, including any views it held before.
    return bind(parent);
  }

  @NonNull
  public static ViewPlayerAdvertisementUnlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.tvPlayerAdUnlockChances;
      AppCompatTextView tvPlayerAdUnlockChances = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerAdUnlockChances == null) {
        break missingId;
      }

      id = R.id.tvPlayerAdUnlockTitle;
      AppCompatTextView tvPlayerAdUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerAdUnlockTitle == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view type can serve as the root.
      return new ViewPlayerAdvertisementUnlockBinding(rootView, tvPlayerAdUnlockChances,
          tvPlayerAdUnlockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
