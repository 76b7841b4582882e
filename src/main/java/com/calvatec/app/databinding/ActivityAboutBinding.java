/*
 * View binding for the about screen: it inflates the layout and looks up the icon, toolbar and
 * four bar rows by id, failing fast if any is absent. Callers use getRoot as the content view and
 * the public fields to reach each child.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;
import com.calvatec.app.widget.LinerBarLayout;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final ImageView icAbout;
    @NonNull
    public final LinerBarLayout itemManagePrivacy;
    @NonNull
    public final LinerBarLayout itemPrivacyPolicy;
    @NonNull
    public final LinerBarLayout itemUserServiceAgreement;
    @NonNull
    public final LinerBarLayout itemVersion;
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolbarView toolbar;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icAbout, @NonNull LinerBarLayout itemManagePrivacy, @NonNull LinerBarLayout itemPrivacyPolicy, @NonNull LinerBarLayout itemUserServiceAgreement, @NonNull LinerBarLayout itemVersion, @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.icAbout = icAbout;
        this.itemManagePrivacy = itemManagePrivacy;
        this.itemPrivacyPolicy = itemPrivacyPolicy;
        this.itemUserServiceAgreement = itemUserServiceAgreement;
        this.itemVersion = itemVersion;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind runs on the detached root; with attachToParent true
        // the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup misses the chain falls through with
        // id naming that view. For example, if ic_about and item_manage_privacy resolve but
        // item_privacy_policy does not, id still holds item_privacy_policy and the exception
        // reports it; later views are never checked.
        int id = R.id.ic_about;
        ImageView icAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icAbout != null) {
            id = R.id.item_manage_privacy;
            LinerBarLayout itemManagePrivacy = (LinerBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemManagePrivacy != null) {
                id = R.id.item_privacy_policy;
                LinerBarLayout itemPrivacyPolicy = (LinerBarLayout) ViewBindings.findChildViewById(rootView, id);
                if (itemPrivacyPolicy != null) {
                    id = R.id.item_user_service_agreement;
                    LinerBarLayout itemUserServiceAgreement = (LinerBarLayout) ViewBindings.findChildViewById(rootView, id);
                    if (itemUserServiceAgreement != null) {
                        id = R.id.item_version;
                        LinerBarLayout itemVersion = (LinerBarLayout) ViewBindings.findChildViewById(rootView, id);
                        if (itemVersion != null) {
                            id = R.id.toolbar;
                            ToolbarView toolbar = (ToolbarView) ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The root itself must be a LinearLayout, or the cast throws
                                // ClassCastException.
                                return new ActivityAboutBinding((LinearLayout) rootView, icAbout, itemManagePrivacy, itemPrivacyPolicy, itemUserServiceAgreement, itemVersion, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first absent view, in the
        // package:type/entry form that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
