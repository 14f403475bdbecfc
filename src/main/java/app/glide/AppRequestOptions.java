/*
 * RequestOptions subclass whose overrides call the superclass and cast back to AppRequestOptions,
 * keeping chained option calls typed. A few differ: j sets the field o to true and returns this
 * without calling the superclass, clone goes through e_4, downsample stores the strategy through
 * set under DownsampleStrategy.OPTION, and z calls transform with true. AppRequestManager wraps
 * other RequestOptions with applyOptions.
 */
package app.glide;

import app.bitmap.DownsampleStrategy;
import app.engine.CacheStrategy;
import app.load.LoadParameter;
import app.load.Option;
import app.load.Transformation;
import app.request.BaseRequestOptions;
import app.request.RequestOptions;

import android.graphics.drawable.Drawable;

public final class AppRequestOptions extends RequestOptions {

    @Override
    public final BaseRequestOptions B() {
        // Each cast in this class holds only while the superclass returns an AppRequestOptions;
        // otherwise it throws ClassCastException.
        return (AppRequestOptions) super.B();
    }

    @Override
    public final BaseRequestOptions e_4() {
        return (AppRequestOptions) super.e_4();
    }

    @Override
    public final BaseRequestOptions j() {
        // Sets o directly and changes this object in place; no copy is made.
        this.o = true;
        return this;
    }

    @Override
    public final BaseRequestOptions set(Option option, DownsampleStrategy strategy) {
        return (AppRequestOptions) super.set(option, strategy);
    }

    @Override
    public final Object clone() {
        // clone returns the same result as e_4.
        return (AppRequestOptions) super.e_4();
    }

    public final AppRequestOptions applyOptions(RequestOptions options) {
        // Typed entry used by AppRequestManager.u; it takes the same path as apply below.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final BaseRequestOptions decode(Class cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(CacheStrategy cacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Routes through this class's set override under DownsampleStrategy.OPTION rather than a
        // superclass downsample.
        return (AppRequestOptions) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public final BaseRequestOptions l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    public final BaseRequestOptions q(Drawable drawable) {
        return (AppRequestOptions) super.q(drawable);
    }

    @Override
    public final BaseRequestOptions r() {
        return (AppRequestOptions) super.r();
    }

    @Override
    public final BaseRequestOptions u(LoadParameter option) {
        return (AppRequestOptions) super.u(option);
    }

    @Override
    public final BaseRequestOptions sizeMultiplier(float multiplier) {
        return (AppRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public final BaseRequestOptions w() {
        return (AppRequestOptions) super.w();
    }

    @Override
    public final BaseRequestOptions z(Transformation transformation) {
        // Passes true as transform's second argument, as AppRequestBuilder.z does.
        return (AppRequestOptions) transform(transformation, true);
    }
}
