package app.glide;

import app.engine.ImageResource;
import app.load.DataSource;
import app.request.ImageLoadListener;
import app.target.DataTarget;
import app.target.ViewDataTarget;

public final class PictureDrawableListener implements ImageLoadListener {

    /**
     * On success the view switches to a software layer (1). Returning false leaves the target to
     * show the result.
     */
    @Override
    public final boolean onResourceReady(Object obj, Object obj2, DataTarget dataTarget, DataSource dataSource) {
        ((ViewDataTarget) dataTarget).view.setLayerType(1, null);
        return false;
    }

    /**
     * On failure the layer type goes back to none (0). Returning false keeps default failure
     * handling.
     */
    @Override
    public final boolean onLoadFailed(ImageResource o, DataTarget target) {
        ((ViewDataTarget) target).view.setLayerType(0, null);
        return false;
    }
}
