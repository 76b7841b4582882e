/*
 * Abstract data-binding class for the community video screen, holding the play container, back and
 * help icons and title bar. Every factory routes through ViewDataBinding with this layout id, and
 * the generated subclass fills the fields; the overloads without a component pass the default
 * component from DataBindingUtil.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvatec.app.R;

public abstract class ActivityCommunityVideoPlayBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flCommunityPlay;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCommunityHelp;
    @NonNull
    public final RelativeLayout rlTitleLayout;

    /**
     * Called by the generated subclass with views it has already located; _localFieldCount is how
     * many observable fields the base class tracks for change callbacks.
     */
    public ActivityCommunityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flCommunityPlay, ImageView ivBack, ImageView ivCommunityHelp, RelativeLayout rlTitleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flCommunityPlay = flCommunityPlay;
        this.ivBack = ivBack;
        this.ivCommunityHelp = ivCommunityHelp;
        this.rlTitleLayout = rlTitleLayout;
    }

    @Deprecated
    @NonNull
    public static ActivityCommunityVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal picks the binding class from the layout id, so the cast holds only while
        // that layout maps to this binding.
        return (ActivityCommunityVideoPlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_community_video_play, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCommunityVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCommunityVideoPlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_community_video_play, null, false, component);
    }

    @Deprecated
    public static ActivityCommunityVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the layout id tells ViewDataBinding which generated
        // class to create for it.
        return (ActivityCommunityVideoPlayBinding) ViewDataBinding.bind(component, view, R.layout.activity_community_video_play);
    }

    @NonNull
    public static ActivityCommunityVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCommunityVideoPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
