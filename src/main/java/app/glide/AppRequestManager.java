/*
 * Glide RequestManager subclass that makes its builders AppRequestBuilder and its default options
 * AppRequestOptions. as creates the builders; the other builder methods call the superclass and
 * cast, so they rely on it creating builders through as. u wraps foreign RequestOptions before
 * passing them on.
 */
package app.glide;

import app.mediation.support.Lifecycle;
import app.mediation.support.Observer;
import app.model.StreamModel;
import app.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, Observer observer, Context context) {
        super(glide, lifecycle, observer, context);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder as(Class cls) {
        // Builds the AppRequestBuilder that the casts in this class and in AppRequestBuilder
        // expect.
        return new AppRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder h() {
        return (AppRequestBuilder) super.h();
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder k() {
        // Calls as directly with Drawable.class instead of the superclass method.
        return (AppRequestBuilder) as(Drawable.class);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder l() {
        return (AppRequestBuilder) super.l();
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder n(StreamModel streamModel) {
        return (AppRequestBuilder) super.n(streamModel);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(Drawable drawable) {
        return (AppRequestBuilder) super.load(drawable);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override // com.bumptech.glide.RequestManager
    public final void u(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.u(options);
        } else {
            // A plain RequestOptions is applied onto a new AppRequestOptions through applyOptions,
            // so later option calls return the app type; an AppRequestOptions passes through
            // unchanged.
            super.u(new AppRequestOptions().applyOptions(options));
        }
    }
}
