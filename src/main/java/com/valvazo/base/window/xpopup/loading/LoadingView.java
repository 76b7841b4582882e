/*
 * Image view that starts loading a drawable resource into itself through Glide as soon as it is
 * built. The one- and two-argument constructors chain to the three-argument one with null
 * attributes and style 0, so every path ends in loadAnimation.
 */
package com.valvazo.base.window.xpopup.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.valvazo.base.R;

/**
 * Loading框，用Glide加载动图
 */
public class LoadingView extends AppCompatImageView {


    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAnimation();
    }

    public final void loadAnimation() {
        Glide.with(getContext()).load(R.drawable.gf_asloading).into(this);
    }
}
