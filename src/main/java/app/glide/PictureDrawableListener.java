/*
 * Switches the target view's layer type with the load outcome: software on success, none on
 * failure.
 */
package app.glide;

import android.graphics.drawable.PictureDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

public final class PictureDrawableListener implements RequestListener<PictureDrawable> {

    /**
     * Layer type 1 is View.LAYER_TYPE_SOFTWARE and 0 is LAYER_TYPE_NONE; the target must be a
     * ViewTarget or the cast throws.
     */
    @Override
    public final boolean onResourceReady(PictureDrawable obj, Object obj2, Target<PictureDrawable> dataTarget, DataSource dataSource, boolean isFirstResource) {
        ((ViewTarget<?, ?>) dataTarget).getView().setLayerType(1, null);
        // Returning false leaves delivery of the result to the target to Glide.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException o, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        ((ViewTarget<?, ?>) target).getView().setLayerType(0, null);
        return false;
    }
}
