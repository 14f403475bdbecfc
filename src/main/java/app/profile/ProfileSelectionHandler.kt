/*
 * Runs one profile-screen callback chosen by a fixed selection number. Cases 0 to 5 switch between
 * the favourites list and the album list and differ only in styling and observer handling. Cases
 * 0, 2 and 4 show favourites through photoAdapter, while 1, 3 and 5 observe albumPhotos and show
 * pathAdapter. The album observers wrap new handlers of kind 10, 9 or 8, and each of those passes
 * the file list to updatePhotoList. Case 7 filters favourites, 11 handles a tap on a favourite,
 * and any unlisted number opens a photo by its path.
 */
package app.profile

import android.os.Bundle
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch2.FunctionObserver
import app.helpers.AppUtils
import app.ui.adapter.ModelAdapter
import app.ui.adapter.PhotoAdapter
import androidx.core.content.ContextCompat as ColorResources
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment
import app.ui2.AppPrefs
import java.io.File

/**
 * The selection is fixed at construction. The data passed in must match the type that case casts
 * it to, or a ClassCastException is thrown.
 */
class ProfileSelectionHandler(
    val fragment: ProfileFragment,
    val selection: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (selection) {
            0 -> {
                val button = data as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "profile_select_favourite")
                // The favourite tab gets the selected background and white text, while the album
                // tab loses its background and falls back to txtCropColor.
                fragment.binding!!.radioFavourite.setBackgroundResource(R.drawable.background_switch_selected)
                fragment.binding!!.radioFavourite.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                fragment.binding!!.radioAlbum.background = null
                fragment.binding!!.radioAlbum.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.txtCropColor
                    )
                )
                fragment.observeProgress()
                // The adapter comes from the fragment's lazy photoAdapter, created on first access
                // and cast to ModelAdapter; any other runtime type throws.
                fragment.binding!!.listPhoto.setAdapter(fragment.photoAdapter.value as ModelAdapter)
                fragment.binding!!.textEmptyState.text =
                    fragment.getString(R.string.your_fav_dataset)
            }

            1 -> {
                val button = data as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "profile_select_album")
                fragment.binding!!.radioAlbum.setBackgroundResource(R.drawable.background_switch_selected)
                fragment.binding!!.radioAlbum.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                fragment.binding!!.radioFavourite.background = null
                fragment.binding!!.radioFavourite.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.txtCropColor
                    )
                )
                // All albumPhotos observers tied to the view lifecycle owner are removed first, so
                // tapping the album tab again does not stack observers that each call
                // updatePhotoList.
                fragment.getProfileViewModel().albumPhotos.removeObservers(fragment.viewLifecycleOwner)
                fragment.getProfileViewModel().albumPhotos
                    .observe(fragment.viewLifecycleOwner, FunctionObserver(ProfileSelectionHandler(fragment, 10), 3))
                fragment.binding!!.listPhoto.setAdapter(fragment.pathAdapter.value as PhotoAdapter)
                fragment.binding!!.textEmptyState.text =
                    fragment.getString(R.string.profile_albums_empty_hint)
            }

            // Same as case 0, except that the unselected album text uses dark_gray instead of
            // txtCropColor.
            2 -> {
                val button = data as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "profile_select_favourite")
                fragment.binding!!.radioFavourite.setBackgroundResource(R.drawable.background_switch_selected)
                fragment.binding!!.radioFavourite.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                fragment.binding!!.radioAlbum.background = null
                fragment.binding!!.radioAlbum.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.dark_gray
                    )
                )
                fragment.observeProgress()
                fragment.binding!!.listPhoto.setAdapter(fragment.photoAdapter.value as ModelAdapter)
                fragment.binding!!.textEmptyState.text =
                    fragment.getString(R.string.your_fav_dataset)
            }

            // Album counterpart of case 2, using dark_gray for the unselected favourite text.
            3 -> {
                val button = data as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "profile_select_album")
                fragment.binding!!.radioAlbum.setBackgroundResource(R.drawable.background_switch_selected)
                fragment.binding!!.radioAlbum.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                fragment.binding!!.radioFavourite.background = null
                fragment.binding!!.radioFavourite.setTextColor(
                    ColorResources.getColor(
                        fragment.requireContext(),
                        R.color.dark_gray
                    )
                )
                // Unlike case 1, this adds an observer without first removing the existing ones on
                // the view lifecycle owner.
                fragment.getProfileViewModel().albumPhotos
                    .observe(fragment.viewLifecycleOwner, FunctionObserver(ProfileSelectionHandler(fragment, 9), 3))
                fragment.binding!!.listPhoto.setAdapter(fragment.pathAdapter.value as PhotoAdapter)
                fragment.binding!!.textEmptyState.text =
                    fragment.getString(R.string.profile_albums_empty_hint)
            }

            // Switches only the list content and empty-state text, leaving the radio buttons'
            // backgrounds and colours as they were.
            4 -> {
                val button = data as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "profile_select_favourite")
                fragment.observeProgress()
                fragment.binding!!.listPhoto.setAdapter(fragment.photoAdapter.value as ModelAdapter)
                fragment.binding!!.textEmptyState.text =
                    fragment.getString(R.string.your_fav_dataset)
            }

            // Album switch without restyling. Its observer wraps handler kind 8, and, like case 3,
            // it removes no earlier observers.
            5 -> {
                val button = data as RadioButton
                AppUtils.logFragmentEventDefault(fragment, "profile_select_album")
                fragment.getProfileViewModel().albumPhotos
                    .observe(fragment.viewLifecycleOwner, FunctionObserver(ProfileSelectionHandler(fragment, 8), 3))
                fragment.binding!!.listPhoto.setAdapter(fragment.pathAdapter.value as PhotoAdapter)
                fragment.binding!!.textEmptyState.text =
                    fragment.getString(R.string.profile_albums_empty_hint)
            }

            // Triggered with a ConstraintLayout, this posts a fragment result under
            // restart_app_overview_edit_profile with no payload.
            6 -> {
                val layout = data as ConstraintLayout
                AppUtils.postFragmentResult(fragment, R.id.restart_app_overview_edit_profile, null)
            }

            // Receives the model list and hides the list view (8, View.GONE) when it is null or
            // empty, otherwise shows it (0, View.VISIBLE). It then submits only the items marked
            // favourite and shows the empty-state layout exactly when that filtered list is empty.
            // For example, 5 items with 2 favourites show the list, submit 2 items and hide the
            // empty state.
            7 -> {
                val files = data as List<ModelItem>?
                fragment.binding!!.listPhoto.setVisibility(
                    if (
                        1 == (if (files.isNullOrEmpty()) 1 else 0)
                    ) {
                        8
                    } else {
                        0
                    }
                )
                val favorites = mutableListOf<ModelItem>()
                for (file in files!!) {
                    if (file.isFavourite) {
                        favorites.add(file)
                    }
                }
                (fragment.photoAdapter.value as ModelAdapter).submitList(favorites)
                fragment.binding!!.layoutEmptyState.setVisibility(
                    if (favorites.isEmpty()) {
                        0
                    } else {
                        8
                    }
                )
            }

            // Cases 8, 9 and 10 are the observer targets created by cases 5, 3 and 1. Each one
            // casts the emitted value to List<File> and hands it to updatePhotoList unchanged.
            8 -> {
                val files = data as List<File>
                fragment.updatePhotoList(files)
            }

            9 -> {
                val files = data as List<File>
                fragment.updatePhotoList(files)
            }

            10 -> {
                val files = data as List<File>
                fragment.updatePhotoList(files)
            }

            // Tap on a favourite: logs the model url and raises its use count in AppPrefs. It
            // opens the sketch directly only when the camera permission is already held.
            11 -> {
                val model = data as ModelItem
                AppUtils.logFragmentEventDefault(
                    fragment,
                    "profile_favourite_click_sketch",
                    hashMapOf<String, String?>("model" to model.url)
                )
                AppPrefs.incrementModelCount(model.url)
                if (!AppUtils.hasCameraPermission(fragment)) {
                    // BackgroundAction carries the model so the sketch can still open once
                    // permission is granted.
                    AppUtils.requestCameraPermission(
                        fragment,
                        BackgroundAction(fragment, model, true, 0)
                    )
                } else {
                    fragment.openSketch(model, true)
                }
            }

            else -> {
                // Default case: the data is a file path string, stored under path_key in the new
                // dialog's arguments.
                val path = data as String
                AppUtils.logFragmentEventDefault(fragment, "profile_click_photo")
                val dialog = PhotoAlbumProfileDialogFragment()
                val args = Bundle()
                args.putString("path_key", path)
                dialog.setArguments(args)
                // Shown on the child fragment manager, so the dialog belongs to this fragment
                // rather than to the activity.
                dialog.show(fragment.childFragmentManager, "PhotoAlbumProfileDialogFragment")
            }
        }
    }
}
