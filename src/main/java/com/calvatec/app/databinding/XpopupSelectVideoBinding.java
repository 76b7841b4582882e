/*
 * Holds typed references to the views of the xpopup_select_video layout so callers reach them
 * without repeated id lookups. A caller either uses an inflate overload, which builds the view
 * tree and hands it to bind, or calls bind directly on a tree it already has. bind looks up
 * sixteen child views by id in a fixed order and constructs the binding only when every one is
 * found. The first absent id ends the search with an exception. Beyond these final view references
 * the instance keeps no state, so it can be read from any point after construction.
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
import androidx.viewpager.widget.ViewPager;

import com.allen.library.shape.ShapeLinearLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvatec.app.R;

public final class XpopupSelectVideoBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; typed as ShapeLinearLayout because bind casts
     * the root to that class before storing it.
     */
    @NonNull
    private final ShapeLinearLayout rootView;

    @NonNull
    public final LinearLayout layAlbum;

    @NonNull
    public final LinearLayout layPayment;

    @NonNull
    public final TabLayout tab;

    @NonNull
    public final TextView tvAd;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvClose1;

    @NonNull
    public final TextView tvCurrentAlbum;

    @NonNull
    public final TextView tvCurrentPayment;

    @NonNull
    public final TextView tvGive;

    @NonNull
    public final TextView tvGivecount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRemainder;

    @NonNull
    public final TextView tvToPayment;

    @NonNull
    public final TextView tvUpdate;

    @NonNull
    public final TextView tvUserGold;

    /**
     * tab and vp are independent references; nothing in this class links the TabLayout to the
     * ViewPager, so any pairing is left to the caller.
     */
    @NonNull
    public final ViewPager vp;

    /**
     * Private so that instances come only from bind, which has already rejected every null lookup
     * by the time it calls this constructor.
     */
    private XpopupSelectVideoBinding(@NonNull ShapeLinearLayout rootView,
            @NonNull LinearLayout layAlbum, @NonNull LinearLayout layPayment,
            @NonNull TabLayout tab, @NonNull TextView tvAd, @NonNull TextView tvClose,
            @NonNull TextView tvClose1, @NonNull TextView tvCurrentAlbum,
            @NonNull TextView tvCurrentPayment, @NonNull TextView tvGive,
            @NonNull TextView tvGivecount, @NonNull TextView tvName, @NonNull TextView tvRemainder,
            @NonNull TextView tvToPayment, @NonNull TextView tvUpdate, @NonNull TextView tvUserGold,
            @NonNull ViewPager vp) {
        this.rootView = rootView;
        this.layAlbum = layAlbum;
        this.layPayment = layPayment;
        this.tab = tab;
        this.tvAd = tvAd;
        this.tvClose = tvClose;
        this.tvClose1 = tvClose1;
        this.tvCurrentAlbum = tvCurrentAlbum;
        this.tvCurrentPayment = tvCurrentPayment;
        this.tvGive = tvGive;
        this.tvGivecount = tvGivecount;
        this.tvName = tvName;
        this.tvRemainder = tvRemainder;
        this.tvToPayment = tvToPayment;
        this.tvUpdate = tvUpdate;
        this.tvUserGold = tvUserGold;
        this.vp = vp;
    }

    /**
     * Narrows the ViewBinding return type from View to ShapeLinearLayout, so callers can use the
     * root's own API without casting.
     */
    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no layout params from a container and is not attached; the
     * caller must add it wherever it is shown.
     */
    @NonNull
    public static XpopupSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater create layout params suited to
        // parent without adding the view. The add, when requested, happens just below instead, so
        // the returned view is always the layout's own root rather than parent.
        View root = inflater.inflate(R.layout.xpopup_select_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupSelectVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each step stores its id before searching, so after a break id holds exactly the id that
        // failed. Lookups run in declaration order: if both tv_close and vp are absent, the
        // message names tv_close and vp is never searched.
        missingId: {
            id = R.id.lay_album;
            LinearLayout layAlbum = ViewBindings.findChildViewById(rootView, id);
            if (layAlbum == null) {
                break missingId;
            }

            id = R.id.lay_payment;
            LinearLayout layPayment = ViewBindings.findChildViewById(rootView, id);
            if (layPayment == null) {
                break missingId;
            }

            id = R.id.tab;
            TabLayout tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            id = R.id.tv_ad;
            TextView tvAd = ViewBindings.findChildViewById(rootView, id);
            if (tvAd == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_close1;
            TextView tvClose1 = ViewBindings.findChildViewById(rootView, id);
            if (tvClose1 == null) {
                break missingId;
            }

            id = R.id.tv_current_album;
            TextView tvCurrentAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentAlbum == null) {
                break missingId;
            }

            id = R.id.tv_current_payment;
            TextView tvCurrentPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPayment == null) {
                break missingId;
            }

            id = R.id.tv_give;
            TextView tvGive = ViewBindings.findChildViewById(rootView, id);
            if (tvGive == null) {
                break missingId;
            }

            id = R.id.tv_givecount;
            TextView tvGivecount = ViewBindings.findChildViewById(rootView, id);
            if (tvGivecount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_remainder;
            TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainder == null) {
                break missingId;
            }

            id = R.id.tv_to_payment;
            TextView tvToPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvToPayment == null) {
                break missingId;
            }

            id = R.id.tv_update;
            TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.tv_user_gold;
            TextView tvUserGold = ViewBindings.findChildViewById(rootView, id);
            if (tvUserGold == null) {
                break missingId;
            }

            id = R.id.vp;
            ViewPager vp = ViewBindings.findChildViewById(rootView, id);
            if (vp == null) {
                break missingId;
            }

            // The cast is reached only after all sixteen lookups succeed, so a missing child is
            // reported before a root of the wrong class, which would throw ClassCastException
            // here.
            return new XpopupSelectVideoBinding((ShapeLinearLayout) rootView, layAlbum, layPayment,
                    tab, tvAd, tvClose, tvClose1, tvCurrentAlbum, tvCurrentPayment, tvGive,
                    tvGivecount, tvName, tvRemainder, tvToPayment, tvUpdate, tvUserGold, vp);
        }
        // Turns the numeric id into its resource name, one ending in id/tv_ad for example, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches this, so the failure reaches whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
