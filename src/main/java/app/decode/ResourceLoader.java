/*
 * Turns the held data into a load result chosen by kind, using the LoadConfig's context. Kind 0
 * wraps a Bitmap in a BitmapDrawable. Kind 1 copies a ByteBuffer into a BufferStream, wraps it in
 * a ResourceFile in the cache directory and returns an HtmlResource. Any other kind takes a
 * Drawable, first renders VectorDrawable or MediaFile ones to a Bitmap, and returns a
 * ConfigHelper. The continuation is not used; the work runs synchronously.
 */
package app.decode;

import app.config.LoadConfig;
import app.coroutines.Continuation2;
import app.graphics.MediaFile;
import app.helpers.AppUtils;
import app.io.BufferStream;
import app.source.ResourceFile;
import imageloading.ImageUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ResourceLoader implements ResultLoader {

    public final LoadConfig config;
    public final int kind;
    public final Object data;

    public ResourceLoader(Object obj, LoadConfig loadConfig, int i) {
        this.kind = i;
        this.data = obj;
        this.config = loadConfig;
    }

    @Override
    public final Object load(Continuation2 continuation) {
        Object configHelper;
        LoadConfig config = this.config;

        // The cast in each branch must match kind, or load throws ClassCastException: kind 0 needs
        // a Bitmap, kind 1 a ByteBuffer, all others a Drawable.
        switch (this.kind) {
            default: {
                Drawable drawable = (Drawable) data;

                Bitmap.Config config2 = ImageUtils.defaultConfig;
                boolean z = drawable instanceof VectorDrawable;
                boolean z2 = drawable instanceof MediaFile;
                boolean isSupported = z || z2;

                // Only these two drawable types are redrawn into a bitmap from the config's bitmap
                // settings, transformation, size hint and resize flag; others pass through as
                // given.
                if (isSupported) {
                    Bitmap bitmap = AppUtils.drawableToBitmap(
                            drawable,
                            config.bitmapConfig,
                            config.transformation,
                            config.sizeHint,
                            config.allowResize
                    );
                    Resources resources = config.context.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }

                // The second argument is true exactly when the drawable was replaced above.
                configHelper = new ConfigHelper(drawable, isSupported, 2);
                break;
            }
            case 1: {
                Bitmap.Config config3 = ImageUtils.defaultConfig;
                Object obj = this.data;
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                BufferStream source = null;
                // The buffer's position is reset to 0 even if the copy throws, so the caller can
                // read the same bytes again.
                try {
                    BufferStream source2 = new BufferStream();
                    source2.write(byteBuffer);
                    source = source2;
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }

                File cacheDir = config.context.getCacheDir();
                // The mkdirs result is ignored, so an already existing cache directory is not an
                // error.
                cacheDir.mkdirs();
                ResourceFile svgFile = new ResourceFile(source, cacheDir, null);
                configHelper = new HtmlResource(svgFile, null, 2);
                break;
            }
            case 0: {
                Resources resources = config.context.getResources();
                Bitmap bitmap = (Bitmap) data;
                Drawable drawable = new BitmapDrawable(resources, bitmap);

                configHelper = new ConfigHelper(drawable, false, 2);
                break;
            }
        }

        return configHelper;
    }
}
