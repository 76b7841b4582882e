/*
 * Binds the item_vip_sub_view_privilege_flow layout, whose root LinearLayout also serves as the
 * llItemContent field. inflate creates the tree and passes the root to bind. bind finds the icon
 * and the text by id and throws naming the first one missing.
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

public final class ItemVipSubViewPrivilegeFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llItemContent;

  @NonNull
  public final TextView tvText;

  private ItemVipSubViewPrivilegeFlowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llItemContent, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    // Holds the same object as rootView, because bind assigns the root itself to this field.
    this.llItemContent = llItemContent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubViewPrivilegeFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubViewPrivilegeFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_sub_view_privilege_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubViewPrivilegeFlowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup and no null check, so id is not updated here
      // and the root must be a LinearLayout or this cast throws.
      LinearLayout llItemContent = (LinearLayout) rootView;

      // Checked after iv_icon, so when both are absent the exception names iv_icon.
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as llItemContent, so both
      // fields refer to the same view.
      return new ItemVipSubViewPrivilegeFlowBinding((LinearLayout) rootView, ivIcon, llItemContent,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
