/*
 * Binds the search layout's four views, an EditText and three ImageViews, to typed public fields.
 * inflate adds the layout's contents to a given parent and passes that parent to bind. bind looks
 * up each child by ID and builds the instance only when all four are found. If one is absent, it
 * throws an exception naming the first missing ID.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrabex.androidktx.R;

public final class KtxSearchLayoutBinding implements ViewBinding {
  /**
   * The view the children were found under. After inflate, this is the parent that was passed in,
   * not a newly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearchLeft;

  @NonNull
  public final ImageView ivSearchRight;

  private KtxSearchLayoutBinding(@NonNull View rootView, @NonNull EditText etContent,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearchLeft,
      @NonNull ImageView ivSearchRight) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivClear = ivClear;
    this.ivSearchLeft = ivSearchLeft;
    this.ivSearchRight = ivSearchRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static KtxSearchLayoutBinding bind(@NonNull View rootView) {
    // id is set before every lookup. When a lookup returns null and the block is left by break, id
    // still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearchLeft;
      ImageView ivSearchLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLeft == null) {
        break missingId;
      }

      id = R.id.ivSearchRight;
      ImageView ivSearchRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRight == null) {
        break missingId;
      }

      return new KtxSearchLayoutBinding(rootView, etContent, ivClear, ivSearchLeft, ivSearchRight);
    }
    // Reached only through a break. For example, a missing ivClear leaves id as R.id.ivClear, and
    // getResourceName turns it into the package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KtxSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the inflated views to parent, and the view it
    // returns is ignored. bind then searches parent, so getRoot returns parent itself.
    inflater.inflate(R.layout._ktx_search_layout, parent);
    return KtxSearchLayoutBinding.bind(parent);
  }
}
