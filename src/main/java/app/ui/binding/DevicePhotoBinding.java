/*
 * Collects the device_photo screen's views under a LinearLayout root: an AppToolBar, the album
 * Spinner, the empty-state text, the photo RecyclerView, and two ad slots (a NativeAdView and a
 * FrameLayout banner). Only the three-argument inflate exists here, so callers must give a parent
 * and a flag. Both inflate and bind end in the constructor, which stores the six views as given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout device_photo: the device photo grid, its album picker, empty text, toolbar and ad slots. */
public final class DevicePhotoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolBar toolbar;
    public final Spinner albumSpinner;
    public final TextView textEmptyState;
    public final RecyclerView rvStoreDownload;
    public final NativeAdView nativeAdView;
    public final FrameLayout banner;

    public DevicePhotoBinding(LinearLayout rootView, AppToolBar toolbar, Spinner albumSpinner, TextView textEmptyState,
                              RecyclerView rvStoreDownload, NativeAdView nativeAdView, FrameLayout banner) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.albumSpinner = albumSpinner;
        this.textEmptyState = textEmptyState;
        this.rvStoreDownload = rvStoreDownload;
        this.nativeAdView = nativeAdView;
        this.banner = banner;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DevicePhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and parent null, the addView below throws NullPointerException.
        View root = inflater.inflate(R.layout.device_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static DevicePhotoBinding bind(View rootView) {
        // Six ids fill views[0] to views[5], and the constructor call reads them back by those
        // indexes. So rvStoreDownload at index 3 is the one cast to RecyclerView, and banner at
        // index 5 is cast to FrameLayout.
        int[] ids = {R.id.toolbar, R.id.albumSpinner, R.id.textEmptyState, R.id.rvStoreDownload, R.id.nativeAdView, R.id.banner};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // rootView is cast to LinearLayout, which is the type getRoot returns.
        return new DevicePhotoBinding((LinearLayout) rootView, (AppToolBar) views[0], (Spinner) views[1], (TextView) views[2],
                (RecyclerView) views[3], (NativeAdView) views[4], (FrameLayout) views[5]);
    }
}
