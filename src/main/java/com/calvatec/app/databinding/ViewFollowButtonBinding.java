/*
 * Binds the follow button layout, whose root LinearLayout holds an image and a text view. inflate
 * builds the view tree and calls bind, which takes the root as it is and looks up the two children
 * by id, throwing with the id's name if either is absent.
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

public final class ViewFollowButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonRoot;

  @NonNull
  public final ImageView itemFollowImage;

  @NonNull
  public final TextView itemFollowText;

  private ViewFollowButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonRoot, @NonNull ImageView itemFollowImage,
      @NonNull TextView itemFollowText) {
    this.rootView = rootView;
    this.buttonRoot = buttonRoot;
    this.itemFollowImage = itemFollowImage;
    this.itemFollowText = itemFollowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true for attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.view_follow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFollowButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The root itself serves as buttonRoot without any lookup, so rootView and buttonRoot always
      // refer to the same object; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout buttonRoot = (LinearLayout) rootView;

      id = R.id.item_follow_image;
      ImageView itemFollowImage = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowImage == null) {
        break missingId;
      }

      id = R.id.item_follow_text;
      TextView itemFollowText = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowText == null) {
        break missingId;
      }

      // Reached only when both children are found; the first argument and buttonRoot are the same
      // view.
      return new ViewFollowButtonBinding((LinearLayout) rootView, buttonRoot, itemFollowImage,
          itemFollowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
