/*
 * Glide-backed ImageEngine for the picture library, shared as one instance. Each load method first
 * checks that the context can still take a request and returns silently if it cannot. It then
 * loads the path with a size and placeholder suited to its use: full image, bounded image, album
 * cover, grid cell or avatar.
 */
package com.calvatec.app.util;

import request.LoadOptions;

import transform.CircleTransformation;

import android.content.Context;
import android.widget.ImageView;

import validate.ContextValidator;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.calvatec.app.R;

public class GlideEngine implements ImageEngine {

    /**
     * Holder idiom: the instance is created when the JVM first initializes this class, on the
     * first createGlideEngine call, and class initialization makes that creation happen only once
     * across threads.
     */
    public static final class InstanceHolder {
        public static final GlideEngine instance = new GlideEngine();

        private InstanceHolder() {
        }
    }

    public static GlideEngine createGlideEngine() {
        return GlideEngine.InstanceHolder.instance;
    }

    private GlideEngine() {

    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Skips the load when the context fails the check, rather than handing it to Glide.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decoded as a bitmap at 180x180 scaled by 0.5, so at about 90x90 pixels.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.ic_photo_24)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells load at 200x200 and are centre-cropped to the view.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ic_photo_24)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Unlike the load methods, pause and resume make no context check before calling Glide.
        Glide.with(context)
                .pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context)
                .resumeRequests();
    }


    public void loadGridCircleImage(Context context, String path, ImageView imageView) {
        // Uses ContextValidator rather than assertValidRequest, and shows the default avatar both
        // while loading and on error, so a failed load looks the same as a pending one.
        if (!ContextValidator.isValid(context)) return;

        Glide.with(context).load(path)
                .apply(LoadOptions.bitmapTransform(new CircleTransformation()))
                .error(R.drawable.ic_default_user_avatar)
                .placeholder(R.drawable.ic_default_user_avatar)
                .into(imageView);
    }
}
