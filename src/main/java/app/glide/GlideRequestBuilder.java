/*
 * Narrows Glide's RequestBuilder so that each overridden chained setter returns
 * GlideRequestBuilder, letting a call chain keep the subclass type. Every override only calls the
 * superclass method and casts its result. The cast holds while the superclass returns this builder
 * or a clone of it, because a clone keeps the runtime class. GlideRequestManager.as creates these
 * builders and passes them its own glide and context.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * transcodeClass sets the resource type the finished request yields, for example Bitmap from
     * asBitmap or File from asFile in GlideRequestManager.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> option) {
        // transform applies the transformation as required, while optionalTransform does not.
        // Keep the two apart when editing either one.
        return (GlideRequestBuilder<TranscodeType>) super.transform(option);
    }

    /**
     * addListener adds to the listeners already set, while listener replaces them with the one
     * given, so swapping one call for the other changes which callbacks fire.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * fitCenter scales the image to fit inside the target and keeps its aspect ratio; centerCrop
     * below fills the target and crops the overflow.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(File file) {
        // The File, Object and String model setters all end in the same model call. Only the
        // argument type differs.
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * thumbnail attaches a second request of the same transcode type that loads alongside the main
     * one.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> request) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(request);
    }

    /**
     * apply merges the given options into this builder's own options.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * error(int) takes a drawable resource id, while error(RequestBuilder) below starts a whole
     * fallback request when the main one fails.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> error(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.error(value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * The resource id names a drawable that is shown while the load is running.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // Copies the builder through RequestBuilder.clone, so the copy keeps this type.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    /**
     * Turns off the transition when the loaded resource is shown.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    /**
     * Chooses how a decoded image is scaled down toward the target size.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(transformation);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> lock() {
        // Locks this builder and returns it, so no copy is made.
        return (GlideRequestBuilder<TranscodeType>) super.lock();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> strategy) {
        // The optional form of transform. transform uses the same path as a required one.
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(strategy);
    }

    @Override
    public final <Y> GlideRequestBuilder<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> option) {
        // Registers the transformation for one resource class only, not through the general set
        // option setter.
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, option);
    }

    /**
     * The size is in pixels: override(200, 100) asks for a result 200 wide and 100 high, whatever
     * the view's size.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * Removes transformations set earlier in the chain, including those from fitCenter or
     * centerCrop.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    /**
     * The Option's type parameter ties the value to the key, so a value of the wrong type does not
     * compile.
     */
    @Override
    public final <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * The signature is mixed into the cache key, so changing it makes Glide treat the load as new
     * and not reuse cached data.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Passing true bypasses only the memory cache for this request; the disk cache still follows
     * diskCacheStrategy.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isFlagged) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(isFlagged);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }
}
