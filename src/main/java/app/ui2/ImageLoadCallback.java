package app.ui2;

import android.graphics.drawable.Drawable;

import listeners.ImageLoadListener;

import load.DataSource;

import resource.ImageResource;

import targets.DataTarget;

/**
 * Both modes behave the same. Failure runs onFailure and success runs onSuccess, each only when
 * non-null.
 */
public final class ImageLoadCallback implements ImageLoadListener {
    public final int mode;
    public final Runnable onFailure;
    public final Runnable onSuccess;

    public ImageLoadCallback(Runnable onFailure, Runnable onSuccess, int mode) {
        this.mode = mode;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final boolean onLoadFailed(ImageResource imageResource, DataTarget dataTarget) {
        switch (this.mode) {
            case 0: {
                Runnable onFailure = this.onFailure;
                if (onFailure != null) {
                    onFailure.run();
                }
                // Returns false in every mode; the runnables never change the result.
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
    public final boolean onResourceReady(Object resource, Object model, DataTarget dataTarget, DataSource dataSource) {
        switch (this.mode) {
            case 0: {
                // The cast is otherwise unused, but a resource that is not a Drawable throws
                // ClassCastException before onSuccess runs.
                Drawable drawable = (Drawable) resource;
                Runnable onSuccess = this.onSuccess;
                if (onSuccess != null) {
                    onSuccess.run();
                }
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
