/*
 * Glide request listener that runs an optional failure or success Runnable when an image load
 * ends; every mode behaves the same.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final int mode;
    public final Runnable onFailure;
    public final Runnable onSuccess;

    public ImageLoadCallback(Runnable onFailure, Runnable onSuccess, int mode) {
        this.mode = mode;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final boolean onLoadFailed(GlideException imageResource, Object model, Target<Drawable> dataTarget, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                Runnable onFailure = this.onFailure;
                if (onFailure != null) {
                    onFailure.run();
                }
                // Returning false leaves the failure to Glide's normal handling, such as showing
                // an error drawable on the target.
                return false;
            }
            default: {
                Runnable onFailure = this.onFailure;
                if (onFailure != null) {
                    onFailure.run();
                }
                return false;
            }
        }
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> dataTarget, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                Drawable drawable = (Drawable) resource;
                Runnable onSuccess = this.onSuccess;
                if (onSuccess != null) {
                    onSuccess.run();
                }
                // Returning false lets Glide still set the loaded drawable on the target;
                // onSuccess runs before that.
                return false;
            }
            default: {
                Drawable drawable = (Drawable) resource;
                Runnable onSuccess = this.onSuccess;
                if (onSuccess != null) {
                    onSuccess.run();
                }
                return false;
            }
        }
    }
}
