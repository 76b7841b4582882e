/*
 * Binds the single-select list layout: a root RelativeLayout holding a content LinearLayout, a
 * RecyclerView, and title and cancel TextViews. inflate builds the tree and calls bind, which
 * looks up the four children by id in order. bind either returns them as final fields or throws
 * naming the first one it could not find.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewSingleSelectListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvRingList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vContent;

  private ViewSingleSelectListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvRingList, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
      @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.rvRingList = rvRingList;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; addView below does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_single_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleSelectListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // Snake-case ids such as rv_ring_list and v_content map to the camel-case fields rvRingList
      // and vContent.
      id = R.id.rv_ring_list;
      RecyclerView rvRingList = ViewBindings.findChildViewById(rootView, id);
      if (rvRingList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_content;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new ViewSingleSelectListBinding((RelativeLayout) rootView, rvRingList, tvCancel,
          tvTitle, vContent);
    }
    // id holds the id of the lookup that failed, for example R.id.v_content if only the content
    // layout were missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
