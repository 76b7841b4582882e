/*
 * Gives typed access to the _ktx_number_edit_layout views: a ShapeEditText etContent and a
 * TextView tvNum. inflate needs a non-null parent: it inflates the layout directly into that
 * parent and then calls bind on the parent. As a result the parent becomes the holder's root, and
 * both children are found by searching it for their ids.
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

public final class KtxNumberEditLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final TextView tvNum;

  private KtxNumberEditLayoutBinding(@NonNull View rootView, @NonNull ShapeEditText etContent,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxNumberEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so the children live under parent
    // and bind looks for them there.
    inflater.inflate(R.layout._ktx_number_edit_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KtxNumberEditLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // etContent is looked up before tvNum, so when both are absent the error names etContent.
      id = R.id.etContent;
      ShapeEditText etContent = (ShapeEditText) ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvNum;
      // A view with this id that is not a TextView throws ClassCastException rather than the
      // missing-view error.
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The root keeps its plain View type, so no cast can fail on it.
      return new KtxNumberEditLayoutBinding(rootView, etContent, tvNum);
    }
    // Reached only through a break; getResourceName turns the failed id into a package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
