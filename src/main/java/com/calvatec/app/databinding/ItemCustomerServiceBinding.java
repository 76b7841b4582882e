/*
 * Binds the customer service item layout, a LinearLayout root with one required TextView for the
 * contact title. inflate produces the view tree and delegates to bind, which looks up that
 * TextView and throws with the missing view's resource name if it is absent.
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

import com.calvatec.app.R;

public final class ItemCustomerServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView contactTitleText;

    private ItemCustomerServiceBinding(@NonNull LinearLayout rootView,
                                         @NonNull TextView contactTitleText) {
        this.rootView = rootView;
        this.contactTitleText = contactTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCustomerServiceBinding bind(@NonNull View rootView) {
        int id;
        // Even a single lookup goes through the labeled block, so the failure path after it builds
        // the same message format as the multi-view bindings.
        missingId: {
            id = R.id.contact_title_text;
            TextView contactTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactTitleText == null) {
                break missingId;
            }

            // Casting the root to LinearLayout means a view of another root type raises
            // ClassCastException here.
            return new ItemCustomerServiceBinding((LinearLayout) rootView, contactTitleText);
        }
        // Only reached when contactTitleText was not found; id then holds R.id.contact_title_text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
