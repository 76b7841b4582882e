/*
 * Wraps Glide's RequestBuilder so that every option and load call in a fluent chain returns
 * GlideRequest instead of the base builder type. Every override except getDownloadOnlyRequest
 * passes its arguments unchanged to the superclass and casts the returned builder back to
 * GlideRequest<TranscodeType>. No fields are added, so all options, listeners, models and
 * thumbnails live in the inherited state. GlideRequests.as builds new instances through the
 * four-argument constructor, and clone or the two-argument constructor make further ones. The
 * casts hold only while the superclass returns this builder or a clone of it, since both keep the
 * runtime class GlideRequest.
 */
package com.calvatec.app.util;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * An extension on {@link com.bumptech.glide.RequestBuilder} that includes the options
 * available in {@link com.bumptech.glide.request.RequestOptions}.
 *
 * <p>Included methods are identical to RequestOptions and are documented there unless otherwise
 * noted.
 *
 * @see com.bumptech.glide.request.RequestOptions
 */
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Builds a builder for transcodeClass from the existing builder other; getDownloadOnlyRequest
     * uses it to turn a request of any type into a File request.
     */
    public GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
                 @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Primary constructor, called from GlideRequests.as with that manager itself, so the new
     * builder is bound to the manager's Glide instance and Context.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Object.clone keeps the runtime class of the receiver, so the unchecked cast back to
        // GlideRequest holds as long as the superclass clone chain goes through super.clone.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * @see GlideOptions#centerCrop()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        // Forwards and narrows the result type; the same shape repeats in each option method
        // below, so a chain such as load(url).centerCrop().placeholder(id) stays a GlideRequest
        // all the way through.
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#fitCenterTransform()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        // Scales the image to fit inside the target while keeping its aspect ratio, where
        // centerCrop fills the target and cuts off the overflow.
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    /**
     * @see GlideOptions#centerInside()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        // Unlike fitCenter, only images larger than the target are shrunk; smaller ones keep their
        // size and are centered.
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    /**
     * @see GlideOptions#circleCrop()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        // Crops the center of the image into a circle; the result casts back the same way as
        // centerCrop.
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * @see GlideOptions#dontAnimate()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * @see GlideOptions#dontTransform()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        // Clears transformations set earlier in the chain, so order matters:
        // dontTransform().centerCrop() keeps the crop, while centerCrop().dontTransform() drops
        // it.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    /**
     * @see GlideOptions#optionalCenterCrop()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional variants are skipped for resource classes they cannot handle, where the
        // non-optional ones would make such a load fail.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#optionalFitCenterTransform()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        // Optional form of fitCenter, following the same skip rule as optionalCenterCrop.
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * @see GlideOptions#optionalCenterInside()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        // Optional form of centerInside, with the same skip rule.
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    /**
     * @see GlideOptions#optionalCircleCrop()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        // Optional form of circleCrop, with the same skip rule.
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy decides whether source data, the transformed resource, both or neither are
        // written to the disk cache; it must not be null.
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#override(int, int)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Loads at this fixed size in pixels instead of the target's measured size; override(200,
        // 100) asks for a 200 by 100 result.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#override(int)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int size) {
        // Shorthand for the same value on both sides, so override(64) asks for a 64 by 64 result.
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * @see GlideOptions#signature(com.bumptech.glide.load.Key)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        // The key becomes part of the cache key, so changing it makes earlier cached results for
        // the same model miss.
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#optionalTransform(java.lang.Class, com.bumptech.glide.load.Transformation)
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers the transformation for resourceClass only as optional, so loads of other
        // classes skip it.
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#optionalTransform(com.bumptech.glide.load.Transformation)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#transform(java.lang.Class, com.bumptech.glide.load.Transformation)
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Required form for one resource class; unlike optionalTransform, it is not skipped when
        // it applies.
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#transform(com.bumptech.glide.load.Transformation)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces transformations set earlier with this single Bitmap transformation.
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#transform(com.bumptech.glide.load.Transformation[])
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap>... transformations) {
        // Several transformations run in the order given, so transform(a, b) applies a and then
        // applies b to the output of a.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#transforms(com.bumptech.glide.load.Transformation[])
     */
    @Deprecated
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transforms(
            @NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias that forwards to the superclass method of the same name.
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#priority(com.bumptech.glide.Priority)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        // Priority only orders this load against other pending loads.
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#placeholder(android.graphics.drawable.Drawable)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // Shown in the target while the load is running, before the result or an error drawable
        // replaces it.
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#placeholder(int)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // The DrawableRes annotation lets lint reject ids that are not drawable resources.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#error(android.graphics.drawable.Drawable)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        // Shown when the load fails, replacing the placeholder.
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#error(int)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#onlyRetrieveFromCache(boolean)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, the load fails instead of fetching from the source when neither cache holds
        // the resource.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#skipMemoryCache(boolean)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // With true, the memory cache is neither read nor written for this load; disk caching
        // still follows diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#theme(android.content.res.Resources.Theme)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // Theme used when resolving drawable resources for this request, such as placeholder or
        // error ids.
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#timeout(int)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
        // Timeout in milliseconds for remote fetches; the IntRange annotation marks negative
        // values as invalid.
        return (GlideRequest<TranscodeType>) super.timeout(timeout);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#encodeFormat(android.graphics.Bitmap.CompressFormat)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Compress format used when transformed bitmaps are written to the disk cache.
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#encodeQuality(int)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // Quality runs from 0 to 100 and only matters for lossy formats such as JPEG.
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#format(com.bumptech.glide.load.DecodeFormat)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        // Preferred decode format; PREFER_RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888, so a 1000 by 1000 bitmap takes about 2 MB instead of 4 MB.
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#frame(long)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long value) {
        // Picks a video frame by time in microseconds; 1000000 selects the frame at one second,
        // and the value must be 0 or more.
        return (GlideRequest<TranscodeType>) super.frame(value);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // Decides how large images are reduced while decoding, before any transformation runs.
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#decode(java.lang.Class)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Sets the class to decode into, such as Bitmap.class, separate from TranscodeType.
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#disallowHardwareConfig()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        // Keeps decoded bitmaps out of the hardware configuration so that their pixels stay
        // readable from software.
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#set(com.bumptech.glide.load.Option, java.lang.Object)
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // The shared type parameter Y ties the value to the option, so the call only compiles when
        // their types match.
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#sizeMultiplier(float)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size before loading, so 0.5 with a 400 by 300 target loads a 200 by
        // 150 resource; the range is 0 to 1.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#addListener(com.bumptech.glide.request.RequestListener)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> listener) {
        // Appends to the listeners already set, while listener below replaces them.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#apply(com.bumptech.glide.request.BaseRequestOptions)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this builder; values in requestOptions win over earlier
        // values for the same option.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#autoClone()
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> autoClone() {
        // After this call each option method works on a copy, so the returned object can differ
        // from the receiver and must be kept, which is what the CheckResult annotations point at.
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#error(com.bumptech.glide.RequestBuilder)
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        // Runs the given request when this one fails, and its result is shown instead of the error
        // drawable.
        return (GlideRequest<TranscodeType>) super.error(requestBuilder);
    }

    /* @see com.bumptech.glide.RequestBuilder#error(java.lang.Object) */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(Object o) {
        return (GlideRequest<TranscodeType>) super.error(o);
    }

    /* @see com.bumptech.glide.RequestBuilder#fallback(int) */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes int fallbackId) {
        // The fallback is shown when the model is null, while the error drawable covers a load
        // that fails.
        return (GlideRequest<TranscodeType>) super.fallback(fallbackId);
    }

    /* @see com.bumptech.glide.RequestBuilder#fallback(android.graphics.drawable.Drawable) */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable fallbackDrawable) {
        return (GlideRequest<TranscodeType>) super.fallback(fallbackDrawable);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#listener(com.bumptech.glide.request.RequestListener)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> listener) {
        // Replaces any listeners set before, where addListener appends.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(android.graphics.Bitmap)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Each load overload sets the model and returns this typed builder; the model's type
        // decides which loader fetches the data.
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(android.graphics.drawable.Drawable)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(java.lang.String)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // String models are commonly URLs or local file paths.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(java.net.URL)
     */
    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(android.net.Uri)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(byte[])
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // The bytes are decoded directly, with no fetch step.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(java.io.File)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(java.lang.Integer)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        // The annotations accept either drawable or raw resource ids.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#load(java.lang.Object)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // Generic form for any model type that has a registered loader.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#lock()
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> lock() {
        // After locking, the library refuses further option changes on this object unless
        // autoClone is set.
        return (GlideRequest<TranscodeType>) super.lock();
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#thumbnail(com.bumptech.glide.RequestBuilder)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        // Runs the given request alongside this one and shows its result until the full load
        // finishes.
        return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#thumbnail(float)
     */
    @CheckResult
    @Deprecated
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Deprecated form that loads a thumbnail at a fraction of the target size, such as 0.1 for
        // a tenth on each side.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#thumbnail(com.bumptech.glide.RequestBuilder...)
     */
    @CheckResult
    @SafeVarargs
    @NonNull
    @Override
    public final GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // Declared final because SafeVarargs is only allowed on methods that cannot be overridden.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }
    /**
     * @see com.bumptech.glide.RequestBuilder#thumbnail(java.util.List)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable List<RequestBuilder<TranscodeType>> thumbnails) {
        // List form of the varargs thumbnail overload.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#transition(com.bumptech.glide.TransitionOptions)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard accepts transition options for TranscodeType or any supertype of it.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#downloadOnly()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> getDownloadOnlyRequest() {
        // Builds a File-typed builder through the copy constructor and applies the inherited
        // DOWNLOAD_ONLY_OPTIONS; apply on a GlideRequest already returns GlideRequest<File>, so no
        // cast is needed.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#useAnimationPool(boolean)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        // With true, the load runs on Glide's animation executor instead of the usual source
        // executor.
        return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    /**
     * @see com.bumptech.glide.RequestBuilder#useUnlimitedSourceGeneratorsPool(boolean)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        // With true, source fetches use an unbounded executor instead of the size-limited source
        // pool.
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }
}
