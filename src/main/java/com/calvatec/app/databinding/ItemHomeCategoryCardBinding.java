/*
 * Binds one home category card from the item_home_category_card layout, holding a CardView, an
 * image, a recycler list, a tab strip, three text views and a ViewPager2 under a LinearLayout
 * root. Callers obtain it through an inflate overload or by passing an existing root to bind,
 * which looks up all eight children before constructing the binding. No field aliases the root;
 * only getRoot() returns it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvazo.base.widget.CustomTabLayout;
import com.valvazo.base.widget.EdgeAwareRecyclerView;
import com.calvatec.app.R;

public final class ItemHomeCategoryCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final ImageView ivblue;

  @NonNull
  public final EdgeAwareRecyclerView recyclerItem;

  @NonNull
  public final CustomTabLayout tabTitle;

  @NonNull
  public final TextView tvCellTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemHomeCategoryCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCard,
      @NonNull ImageView ivblue, @NonNull EdgeAwareRecyclerView recyclerItem,
      @NonNull CustomTabLayout tabTitle, @NonNull TextView tvCellTitle, @NonNull TextView tvDes,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.ivblue = ivblue;
    this.recyclerItem = recyclerItem;
    this.tabTitle = tabTitle;
    this.tvCellTitle = tvCellTitle;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, which bind takes directly from the view
    // it was given.
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no parent, leaving it to the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; any attaching is done next
    // by addView, which throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.item_home_category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cvCard;
      CardView cvCard = ViewBindings.findChildViewById(rootView, id);
      if (cvCard == null) {
        break missingId;
      }

      id = R.id.ivblue;
      ImageView ivblue = ViewBindings.findChildViewById(rootView, id);
      if (ivblue == null) {
        break missingId;
      }

      // Declared as EdgeAwareRecyclerView, so a view with this ID of any other class throws
      // ClassCastException instead of taking the missing-ID path.
      id = R.id.recycler_item;
      EdgeAwareRecyclerView recyclerItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItem == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      CustomTabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.tvCellTitle;
      TextView tvCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCellTitle == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every lookup succeeded, so all fields are non-null as annotated; the root cast still
      // throws ClassCastException if the root is not a LinearLayout.
      return new ItemHomeCategoryCardBinding((LinearLayout) rootView, cvCard, ivblue, recyclerItem,
          tabTitle, tvCellTitle, tvDes, tvTitle, viewPager);
    }
    // The break leaves id at the first ID not found; a card missing only tvDes, for example,
    // reports R.id.tvDes, because the five earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
