/*
 * Binds the popup_ai_chat_option layout, a RelativeLayout root holding one ComposeView, reached
 * through inflate or bind.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class PopupAiChatOptionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Non-null by construction, since bind throws before building the object if the lookup fails.
     */
    @NonNull
    public final ComposeView composeView;

    private PopupAiChatOptionBinding(@NonNull RelativeLayout rootView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupAiChatOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAiChatOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root comes back detached and is added to parent only when asked, which then
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.popup_ai_chat_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAiChatOptionBinding bind(@NonNull View rootView) {
        // With only one required child, no labeled block is needed: a missing ComposeView throws
        // at once, naming the ID by its resource name.
        int id = R.id.composeView;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes rootView is the RelativeLayout root of this layout; any other view type
        // throws ClassCastException.
        return new PopupAiChatOptionBinding((RelativeLayout) rootView, composeView);
    }
}
