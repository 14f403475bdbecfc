/*
 * Opens one photo in ListDevicePhotoFragment. Every branch, codes 0 through 3 and any other value,
 * calls openPhoto with the stored string, so type has no effect on what happens.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment;

public final class PhotoLoadRunnable implements Runnable {

    public final int type;

    public final ListDevicePhotoFragment fragment;

    public final String photo;

    public PhotoLoadRunnable(ListDevicePhotoFragment listDevicePhotoFragment, String photo, int type) {
        this.type = type;
        this.fragment = listDevicePhotoFragment;
        this.photo = photo;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.fragment.openPhoto(this.photo);
                break;
            case 1:
                this.fragment.openPhoto(this.photo);
                break;
            case 2:
                this.fragment.openPhoto(this.photo);
                break;
            default:
                this.fragment.openPhoto(this.photo);
                break;
        }
    }
}
