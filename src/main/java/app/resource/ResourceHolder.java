/*
 * Wraps one value as a Resource whose behavior is picked by type: 0 is any object, 1 a Bitmap, 2 a
 * byte array and any other code an AnimatedImageDrawable. Every interface method switches on the
 * same code and casts the value, so value and type must match. The one-argument constructors fix
 * type 0 or 2 and reject null; the two-argument one accepts any pair unchecked.
 */
package app.resource;

import util.ImageExecutor;
import util.DownloadOfflineBinding;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import resources.Resource;

public class ResourceHolder implements Resource {
    public final int type;
    public final Object value;

    public ResourceHolder(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    private final void recycleObject() {
    }

    private final void recycleBitmap() {
    }

    private final void recycleBytes() {
    }

    @Override // resources.Resource
    public final void recycle() {
        // Only the drawable case releases anything, stopping its animation and dropping its
        // callbacks; the other types do nothing.
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) this.value;
                animatedImageDrawable.stop();
                animatedImageDrawable.clearAnimationCallbacks();
                return;
        }
    }

    @Override // resources.Resource
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                // Type 0 reports the value's own runtime class rather than a fixed one.
                return this.value.getClass();
            case 1:
                return Bitmap.class;
            case 2:
                return byte[].class;
            default:
                return Drawable.class;
        }
    }

    @Override // resources.Resource
    public final Object get() {
        switch (this.type) {
            case 0:
                return this.value;
            case 1:
                return (Bitmap) this.value;
            case 2:
                return (byte[]) this.value;
            default:
                return (AnimatedImageDrawable) this.value;
        }
    }

    @Override // resources.Resource
    public final int getSize() {
        switch (this.type) {
            case 0:
                // A generic object counts as size 1 whatever it holds.
                return 1;
            case 1:
                return DownloadOfflineBinding.getBitmapByteSize((Bitmap) this.value);
            case 2:
                return ((byte[]) this.value).length;
            default:
                AnimatedImageDrawable drawable = (AnimatedImageDrawable) this.value;
                // Estimated as width times height times 2 times the ARGB_8888 bytes per pixel; a
                // 100 by 50 drawable at 4 bytes per pixel gives 40000.
                return (drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 2 * DownloadOfflineBinding.getBytesPerPixel(Bitmap.Config.ARGB_8888));
        }
    }

    public ResourceHolder(Object obj) {
        this.type = 0;
        ImageExecutor.checkNotNull(obj, "Argument must not be null");
        this.value = obj;
    }

    public ResourceHolder(byte[] bArr) {
        this.type = 2;
        ImageExecutor.checkNotNull(bArr, "Argument must not be null");
        this.value = bArr;
    }
}
