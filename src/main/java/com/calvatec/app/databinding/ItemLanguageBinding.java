/*
 * Binds the item_language layout, whose root is a ShapeLinearLayout from the com.allen.library
 * shape widgets, to an image view and a name text view. bind looks up img_seletion, casts the root
 * for layRoot, then looks up tv_name, and throws naming the first missing id. inflate reaches bind
 * after an optional manual attach to parent.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.calvatec.app.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView imgSeletion;

  /**
   * Same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final ShapeLinearLayout layRoot;

  @NonNull
  public final TextView tvName;

  private ItemLanguageBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView imgSeletion,
      @NonNull ShapeLinearLayout layRoot, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgSeletion = imgSeletion;
    this.layRoot = layRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the returned view the item root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_seletion;
      ImageView imgSeletion = ViewBindings.findChildViewById(rootView, id);
      if (imgSeletion == null) {
        break missingId;
      }

      // The cast comes between the two lookups, so a root that is not a ShapeLinearLayout throws
      // ClassCastException after img_seletion is found but before tv_name is checked.
      ShapeLinearLayout layRoot = (ShapeLinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemLanguageBinding((ShapeLinearLayout) rootView, imgSeletion, layRoot, tvName);
    }
    // Example: with img_seletion present and tv_name absent, id holds R.id.tv_name and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
