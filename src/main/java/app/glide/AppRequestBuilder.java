/*
 * Glide RequestBuilder subclass whose overrides call the superclass and cast the result back to
 * AppRequestBuilder, so chained calls keep this type. Several overrides take a different route
 * than their name: the Uri, String and Object loads go through O, clone and e_4 through F_3, apply
 * through D_4, downsample through set with DownsampleStrategy.OPTION, and z through transform with
 * true. presetCacheStrategy and listener add typed shortcuts.
 */
package app.glide;

import app.bitmap.DownsampleStrategy;
import app.engine.CacheStrategy;
import app.load.LoadParameter;
import app.load.Option;
import app.load.Transformation;
import app.request.BaseRequestOptions;
import app.request.ImageLoadListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class AppRequestBuilder extends RequestBuilder {

    /**
     * Instances are created by AppRequestManager.as, which passes its own Glide, context and
     * itself as the manager.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final RequestBuilder C(ImageLoadListener imageLoadListener) {
        // The cast succeeds only while the superclass returns an AppRequestBuilder; any other
        // RequestBuilder throws ClassCastException here and in the methods below.
        return (AppRequestBuilder) super.C(imageLoadListener);
    }

    @Override
    public final RequestBuilder D_4(BaseRequestOptions options) {
        return (AppRequestBuilder) super.D_4(options);
    }

    @Override
    public final RequestBuilder F_3() {
        return (AppRequestBuilder) super.F_3();
    }

    @Override
    public final RequestBuilder I(ImageLoadListener imageLoadListener) {
        return (AppRequestBuilder) super.I(imageLoadListener);
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        return (AppRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        // Goes through O rather than super.load, the same route M and the String overload take.
        return (AppRequestBuilder) O(uri);
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder M(Object obj) {
        return (AppRequestBuilder) O(obj);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (AppRequestBuilder) O(str);
    }

    @Override
    public final RequestBuilder P(RequestBuilder builder) {
        return (AppRequestBuilder) super.P(builder);
    }

    @Override
    public final Object clone() {
        // clone, like e_4 below, delegates to F_3, so both return whatever F_3 gives back.
        return (AppRequestBuilder) super.F_3();
    }

    public final AppRequestBuilder presetCacheStrategy() {
        // Shortcut that sets the disk cache strategy to CacheStrategy.PRESET and keeps the
        // AppRequestBuilder type.
        return (AppRequestBuilder) super.diskCacheStrategy(CacheStrategy.PRESET);
    }

    public final AppRequestBuilder listener(PictureDrawableListener pictureDrawableListener) {
        // Typed entry for a PictureDrawableListener, delegating to the superclass I.
        return (AppRequestBuilder) super.I(pictureDrawableListener);
    }

    @Override
    public final BaseRequestOptions B() {
        return (AppRequestBuilder) super.B();
    }

    @Override
    public final BaseRequestOptions c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public final BaseRequestOptions e_4() {
        return (AppRequestBuilder) super.F_3();
    }

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        // apply and D_4 share one path, so options passed to either are treated the same.
        return (AppRequestBuilder) super.D_4(options);
    }

    @Override
    public final BaseRequestOptions decode(Class cls) {
        return (AppRequestBuilder) super.decode(cls);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(CacheStrategy cacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Stored as a plain option under DownsampleStrategy.OPTION through this class's own set
        // override.
        return (AppRequestBuilder) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public final BaseRequestOptions l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions p() {
        return (AppRequestBuilder) super.p();
    }

    @Override
    public final BaseRequestOptions q(Drawable drawable) {
        return (AppRequestBuilder) super.q(drawable);
    }

    @Override
    public final BaseRequestOptions r() {
        return (AppRequestBuilder) super.r();
    }

    @Override
    public final BaseRequestOptions set(Option option, DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.set(option, strategy);
    }

    @Override
    public final BaseRequestOptions u(LoadParameter option) {
        return (AppRequestBuilder) super.u(option);
    }

    @Override
    public final BaseRequestOptions sizeMultiplier(float multiplier) {
        return (AppRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public final BaseRequestOptions w() {
        return (AppRequestBuilder) super.w();
    }

    @Override
    public final BaseRequestOptions z(Transformation transformation) {
        // Delegates to transform with true as the second argument.
        return (AppRequestBuilder) transform(transformation, true);
    }
}
