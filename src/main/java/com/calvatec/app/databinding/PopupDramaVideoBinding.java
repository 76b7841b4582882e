/*
 * Binds the popup_drama_video layout: seventeen child views under a ShapeRelativeLayout root from
 * com.galrabex.androidktx.widget, among them a RecyclerView, a ViewPager2, several TextViews, a
 * ShapeTextView and a mix of container layouts. inflate builds the tree and hands its root to
 * bind, which resolves every child by ID before calling the private constructor. An instance
 * therefore exists only when all seventeen lookups succeed; otherwise bind throws a
 * NullPointerException naming the first ID it could not find. A view in the layout whose class
 * does not match its field type fails with a ClassCastException inside bind.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calvatec.app.R;
import com.galrabex.androidktx.widget.ShapeRelativeLayout;
import com.galrabex.androidktx.widget.ShapeTextView;

public final class PopupDramaVideoBinding implements ViewBinding {
    /**
     * getRoot is declared to return ShapeRelativeLayout, narrowing ViewBinding's View return type,
     * so callers reach its API without a cast.
     */
    @NonNull
    private final ShapeRelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llPrice;

    /**
     * Despite the ll prefix, this field is a FrameLayout, so code that touches its layout params
     * or children must treat it as one.
     */
    @NonNull
    public final FrameLayout llUnlockAll;

    @NonNull
    public final LinearLayout llUnlockAllBg;

    @NonNull
    public final RecyclerView recyclerViewTop;

    /**
     * Typed as a plain FrameLayout; the lookup only needs the view under this ID to be a
     * FrameLayout or a subclass of one.
     */
    @NonNull
    public final FrameLayout stateLayout;

    @NonNull
    public final TextView tvCurrent;

    @NonNull
    public final TextView tvFree;

    /**
     * The only child typed as ShapeTextView; a plain TextView under tv_price would fail the cast
     * during bind.
     */
    @NonNull
    public final ShapeTextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnlock;

    /**
     * Field names are camelCase forms of the IDs whatever style the IDs use: tvUnlockAll comes
     * from R.id.tvUnlockAll, and tvUnlockAllPrice from R.id.tv_unlock_all_price.
     */
    @NonNull
    public final TextView tvUnlockAll;

    @NonNull
    public final TextView tvUnlockAllDiscount;

    @NonNull
    public final TextView tvUnlockAllPrice;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * The parameters follow the same order as the fields and as the lookups in bind. Reordering
     * only one side would still compile for arguments of the same type, such as the TextViews, and
     * would quietly swap those views.
     */
    private PopupDramaVideoBinding(@NonNull ShapeRelativeLayout rootView,
            @NonNull ConstraintLayout clBottom, @NonNull ImageView ivClose,
            @NonNull LinearLayout llContent, @NonNull LinearLayout llPrice,
            @NonNull FrameLayout llUnlockAll, @NonNull LinearLayout llUnlockAllBg,
            @NonNull RecyclerView recyclerViewTop, @NonNull FrameLayout stateLayout,
            @NonNull TextView tvCurrent, @NonNull TextView tvFree, @NonNull ShapeTextView tvPrice,
            @NonNull TextView tvTitle, @NonNull TextView tvUnlock, @NonNull TextView tvUnlockAll,
            @NonNull TextView tvUnlockAllDiscount, @NonNull TextView tvUnlockAllPrice,
            @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.ivClose = ivClose;
        this.llContent = llContent;
        this.llPrice = llPrice;
        this.llUnlockAll = llUnlockAll;
        this.llUnlockAllBg = llUnlockAllBg;
        this.recyclerViewTop = recyclerViewTop;
        this.stateLayout = stateLayout;
        this.tvCurrent = tvCurrent;
        this.tvFree = tvFree;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvUnlock = tvUnlock;
        this.tvUnlockAll = tvUnlockAll;
        this.tvUnlockAllDiscount = tvUnlockAllDiscount;
        this.tvUnlockAllPrice = tvUnlockAllPrice;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public ShapeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDramaVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDramaVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the ShapeRelativeLayout itself; when
        // attachToParent is set, addView on a null parent would throw.
        View root = inflater.inflate(R.layout.popup_drama_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDramaVideoBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so breaking out after a null result leaves id on the
        // missing view. Of the seventeen checks in a row, only the first absent view in the order
        // written is reported: with iv_close and view_pager2 both missing, iv_close is reported.
        missingId: {
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_price;
            LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.ll_unlock_all;
            FrameLayout llUnlockAll = ViewBindings.findChildViewById(rootView, id);
            if (llUnlockAll == null) {
                break missingId;
            }

            id = R.id.ll_unlock_all_bg;
            LinearLayout llUnlockAllBg = ViewBindings.findChildViewById(rootView, id);
            if (llUnlockAllBg == null) {
                break missingId;
            }

            id = R.id.recyclerView_top;
            RecyclerView recyclerViewTop = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTop == null) {
                break missingId;
            }

            id = R.id.stateLayout;
            FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.tv_current;
            TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrent == null) {
                break missingId;
            }

            id = R.id.tv_free;
            TextView tvFree = ViewBindings.findChildViewById(rootView, id);
            if (tvFree == null) {
                break missingId;
            }

            id = R.id.tv_price;
            ShapeTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }

            id = R.id.tvUnlockAll;
            TextView tvUnlockAll = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockAll == null) {
                break missingId;
            }

            id = R.id.tv_unlock_all_discount;
            TextView tvUnlockAllDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockAllDiscount == null) {
                break missingId;
            }

            id = R.id.tv_unlock_all_price;
            TextView tvUnlockAllPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockAllPrice == null) {
                break missingId;
            }

            id = R.id.view_pager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // Reached only if no lookup broke out; the cast needs rootView to be this layout's
            // ShapeRelativeLayout root.
            return new PopupDramaVideoBinding((ShapeRelativeLayout) rootView, clBottom, ivClose,
                    llContent, llPrice, llUnlockAll, llUnlockAllBg, recyclerViewTop, stateLayout,
                    tvCurrent, tvFree, tvPrice, tvTitle, tvUnlock, tvUnlockAll, tvUnlockAllDiscount,
                    tvUnlockAllPrice, viewPager2);
        }
        // Turns the integer ID into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
