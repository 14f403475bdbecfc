/*
 * Handles three kinds of device-photo events for ListDevicePhotoFragment, chosen by index. Index 0
 * receives the photo list, shows or hides the empty state, fills the adapter and then calls
 * loadAlbums on the album view model. Index 1 receives a list of albums and wires it into the
 * spinner along with an AlbumSelectedListener. Any other index handles a tapped photo: premium
 * users open it directly, while for others the gallery-camera segment config's variant picks a
 * dialog, a fragment result built from the IAP id, or a direct open.
 */
package app.ui.category

import android.view.View
import app.dialog.ConfirmDialogFragment
import app.dialog.SketchDialogFragment
import app.helpers.AppUtils
import app.home.AlbumListViewModel
import app.home.MainViewModel
import app.list.SelectModeAction
import app.ui.adapter.AlbumAdapter
import app.ui.adapter.DevicePhotoAdapter
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FeatureFrom
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment
import data.repository.AppConfigRepository

class DevicePhotoListHandler(
    private val fragment: ListDevicePhotoFragment,
    private val index: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A null or empty list shows textEmptyState, and submitList still receives the
                // list, null included.
                val photos = value as List<DevicePhoto>?
                fragment.binding!!.textEmptyState.visibility = if (photos.isNullOrEmpty()) View.VISIBLE else View.GONE
                fragment.adapter.submitList(photos)
                val viewModelLazy = fragment.viewModel
                val viewModel = viewModelLazy as AlbumListViewModel
                // Album loading is started only here, after the photo list has been applied.
                viewModel.loadAlbums()
            }
            1 -> {
                val albums = value as List<AlbumDevicePhoto>
                val spinner = fragment.binding!!.albumSpinner
                val inflater = fragment.layoutInflater
                val adapter = AlbumAdapter(inflater, albums)
                spinner.adapter = adapter
                // The listener gets the same albums list as the spinner adapter, so spinner
                // positions map one-to-one onto albums.
                fragment.binding!!.albumSpinner.onItemSelectedListener = AlbumSelectedListener(fragment, albums)
            }
            else -> {
                val photo = value as DevicePhoto
                AppUtils.logFragmentEventDefault(fragment, "gallery_select_photo")
                (fragment.photoViewModel as MainViewModel).setFeatureFrom(FeatureFrom.GALLERY)
                val path = photo.path
                if (AppPrefs.isPremium()) {
                    fragment.openPhoto(path)
                } else {
                    // With no config, a null variant, or a variant other than vA, vB or vC,
                    // control reaches the openPhoto call at the bottom.
                    val config = (fragment.appRepository as AppConfigRepository).getGalleryCameraSegmentConfig()
                    config?.variant?.let { variant ->
                        when (variant) {
                            "vA" -> {
                                ConfirmDialogFragment(
                                    PhotoLoadAction(fragment, path, 0),
                                    {}
                                ).show(fragment.childFragmentManager, "DrawPhotoAdsDialog")
                                // Each variant returns after showing its own UI, so the fallback
                                // openPhoto below does not also run.
                                return
                            }
                            "vB" -> {
                                SketchDialogFragment(
                                    path,
                                    PhotoLoadAction(fragment, path, 1),
                                    SelectModeAction(3, config, fragment, path)
                                ).show(fragment.childFragmentManager, "DrawPhotoHybridDialog")
                                return
                            }
                            "vC" -> {
                                // A missing or empty IAP id falls back to opening the photo
                                // straight away.
                                val iapId = config.iap ?: ""
                                if (iapId.isEmpty()) {
                                    fragment.openPhoto(path)
                                    return
                                }
                                (fragment.photoViewModel as MainViewModel).setPhoto(path, TypePhoto.LOCAL)
                                (fragment.photoViewModel as MainViewModel).setCurrentIapPosition(IapPosition.GALLERY_CAMERA_SEGMENT)
                                AppUtils.postFragmentResult(fragment, iapId.getIapNavId(), null)
                                return
                            }
                            else -> Unit
                        }
                    }
                    fragment.openPhoto(path)
                }
            }
        }
    }
}
