/*
 * Gives typed access to the view_count_seek layout: a LinearLayout root with two CircleSeekBar
 * widgets from com.calvatec.app.widget. Each seek bar has an image view and a pair of text views,
 * split into an "in" set and an "out" set by id. inflate produces the view tree and passes it to
 * bind. bind resolves the eight ids in a fixed order and returns a binding only when all eight
 * exist. The fields are final public references, so callers read and update the views through them
 * rather than searching the tree again.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.CircleSeekBar;

public final class ViewCountSeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInValue;

  @NonNull
  public final ImageView ivOutValue;

  @NonNull
  public final CircleSeekBar seekbarIn;

  @NonNull
  public final CircleSeekBar seekbarOut;

  @NonNull
  public final TextView tvInName;

  @NonNull
  public final TextView tvInValue;

  @NonNull
  public final TextView tvOutName;

  @NonNull
  public final TextView tvOutValue;

  private ViewCountSeekBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInValue,
      @NonNull ImageView ivOutValue, @NonNull CircleSeekBar seekbarIn,
      @NonNull CircleSeekBar seekbarOut, @NonNull TextView tvInName, @NonNull TextView tvInValue,
      @NonNull TextView tvOutName, @NonNull TextView tvOutValue) {
    this.rootView = rootView;
    this.ivInValue = ivInValue;
    this.ivOutValue = ivOutValue;
    this.seekbarIn = seekbarIn;
    this.seekbarOut = seekbarOut;
    this.tvInName = tvInName;
    this.tvInValue = tvInValue;
    this.tvOutName = tvOutName;
    this.tvOutValue = tvOutValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountSeekBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and carries no parent layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView; with false, parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.view_count_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountSeekBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_in_value;
      ImageView ivInValue = ViewBindings.findChildViewById(rootView, id);
      if (ivInValue == null) {
        break missingId;
      }

      id = R.id.iv_out_value;
      ImageView ivOutValue = ViewBindings.findChildViewById(rootView, id);
      if (ivOutValue == null) {
        break missingId;
      }

      id = R.id.seekbar_in;
      // The CircleSeekBar type is checked by this assignment, so a view with id seekbar_in of
      // another class throws ClassCastException instead of the missing-id exception.
      CircleSeekBar seekbarIn = ViewBindings.findChildViewById(rootView, id);
      if (seekbarIn == null) {
        break missingId;
      }

      id = R.id.seekbar_out;
      CircleSeekBar seekbarOut = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOut == null) {
        break missingId;
      }

      id = R.id.tv_in_name;
      TextView tvInName = ViewBindings.findChildViewById(rootView, id);
      if (tvInName == null) {
        break missingId;
      }

      id = R.id.tv_in_value;
      TextView tvInValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInValue == null) {
        break missingId;
      }

      id = R.id.tv_out_name;
      TextView tvOutName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutName == null) {
        break missingId;
      }

      id = R.id.tv_out_value;
      TextView tvOutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOutValue == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The root cast needs the layout's top
      // element to be a LinearLayout.
      return new ViewCountSeekBinding((LinearLayout) rootView, ivInValue, ivOutValue, seekbarIn,
          seekbarOut, tvInName, tvInValue, tvOutName, tvOutValue);
    }
    // For example, if only tv_out_value is absent, every earlier lookup passes and id still equals
    // R.id.tv_out_value, which names that view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
