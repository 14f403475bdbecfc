/*
 * Opens a device photo for ListDevicePhotoFragment behind a reward ad. Each branch calls
 * AppUtils.showRewardAd with two PhotoLoadRunnable instances for the same photo string, differing
 * only in their type codes, and returns Unit.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment;

import app.helpers.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both branches hand showRewardAd two runnables that each open the photo, so the photo opens
 * whichever one AppUtils runs.
 */
public final class PhotoLoadAction implements Function0 {

    public final int type;

    public final ListDevicePhotoFragment fragment;

    public final String photo;

    public PhotoLoadAction(ListDevicePhotoFragment listDevicePhotoFragment, String photo, int type) {
        this.type = type;
        this.fragment = listDevicePhotoFragment;
        this.photo = photo;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ListDevicePhotoFragment listDevicePhotoFragment = this.fragment;
                String photo = this.photo;
                // Type 0 uses runnable codes 3 and 2; the default branch uses 1 and 0, so each
                // PhotoLoadAction type passes its own pair.
                AppUtils.showRewardAd(listDevicePhotoFragment, new PhotoLoadRunnable(listDevicePhotoFragment, photo, 3), new PhotoLoadRunnable(listDevicePhotoFragment, photo, 2));
                return Unit.INSTANCE;
            default:
                ListDevicePhotoFragment photoFragment = this.fragment;
                String photoName = this.photo;
                AppUtils.showRewardAd(photoFragment, new PhotoLoadRunnable(photoFragment, photoName, 1), new PhotoLoadRunnable(photoFragment, photoName, 0));
                return Unit.INSTANCE;
        }
    }
}
