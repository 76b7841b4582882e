/*
 * Binds the preorder call-to-action layout. After inflation, bind looks up eight required child
 * views by ID and stores them in public final fields next to the LinearLayout root. Both inflate
 * overloads go through bind, so an instance is built only after every lookup succeeds. Otherwise
 * bind throws and names the first ID it could not find.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class LayoutPreorderCtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as LinearLayout, so the view with this ID must be a LinearLayout. If it is
   * not, the assignment in bind fails with ClassCastException rather than reporting a missing ID.
   */
  @NonNull
  public final LinearLayout btnCta;

  @NonNull
  public final LinearLayout llCtaCoins;

  @NonNull
  public final LinearLayout llCtaSub;

  @NonNull
  public final TextView tvCtaCoins;

  @NonNull
  public final TextView tvCtaOrigPrice;

  @NonNull
  public final TextView tvCtaSave;

  @NonNull
  public final TextView tvCtaTitle;

  @NonNull
  public final TextView tvNotify;

  private LayoutPreorderCtaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCta,
      @NonNull LinearLayout llCtaCoins, @NonNull LinearLayout llCtaSub, @NonNull TextView tvCtaCoins,
      @NonNull TextView tvCtaOrigPrice, @NonNull TextView tvCtaSave, @NonNull TextView tvCtaTitle,
      @NonNull TextView tvNotify) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.llCtaCoins = llCtaCoins;
    this.llCtaSub = llCtaSub;
    this.tvCtaCoins = tvCtaCoins;
    this.tvCtaOrigPrice = tvCtaOrigPrice;
    this.tvCtaSave = tvCtaSave;
    this.tvCtaTitle = tvCtaTitle;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreorderCtaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams, so the root's layout_ attributes
    // from XML are not applied until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreorderCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's LayoutParams apply to the root
    // without adding it. The addView below attaches it only on request.
    View root = inflater.inflate(R.layout.layout_preorder_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreorderCtaBinding bind(@NonNull View rootView) {
    // Each step assigns id before it searches, so on a break id still names the view that was not
    // found.
    int id;
    // Any null result breaks out of this labeled block to the error path below. Only the
    // constructor call at its end returns normally. The lookups stop at the first miss: if btnCta
    // and llCtaCoins are found but llCtaSub is not, id stays R.id.llCtaSub and the five views
    // after it are never searched.
    missingId: {
      id = R.id.btnCta;
      LinearLayout btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.llCtaCoins;
      LinearLayout llCtaCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCtaCoins == null) {
        break missingId;
      }

      id = R.id.llCtaSub;
      LinearLayout llCtaSub = ViewBindings.findChildViewById(rootView, id);
      if (llCtaSub == null) {
        break missingId;
      }

      id = R.id.tvCtaCoins;
      TextView tvCtaCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaCoins == null) {
        break missingId;
      }

      id = R.id.tvCtaOrigPrice;
      TextView tvCtaOrigPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaOrigPrice == null) {
        break missingId;
      }

      id = R.id.tvCtaSave;
      TextView tvCtaSave = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaSave == null) {
        break missingId;
      }

      id = R.id.tvCtaTitle;
      TextView tvCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaTitle == null) {
        break missingId;
      }

      id = R.id.tvNotify;
      TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      return new LayoutPreorderCtaBinding((LinearLayout) rootView, btnCta, llCtaCoins, llCtaSub,
          tvCtaCoins, tvCtaOrigPrice, tvCtaSave, tvCtaTitle, tvNotify);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
