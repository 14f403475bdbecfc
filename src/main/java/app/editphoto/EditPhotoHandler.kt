/*
 * Routes UI callbacks from the photo editing screen to EditPhotoFragment and its view model, with
 * one branch for each caseIndex fixed at construction. Each branch casts the single argument p1 to
 * the type it expects: a crop ratio, a map of generated bitmaps, an image, a loading message ID, a
 * result path, a tapped view or a style item. Long work such as cropping, preview loading, style
 * rendering and saving runs as a coroutine. A loading message is shown or set before that work
 * starts.
 */
package app.editphoto

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import app.helpers.AppUtils
import app.home.EditedPhotoSaver
import app.home.LoadDrawableCoroutine
import app.home.SelectedStyleUpdater
import app.list.SelectModeFragmentArgs
import databinding.EditPhotoBinding
import editphoto.EditTab
import app.ui2.EditStyle
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CropRatioType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchStyleItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditPhotoHandler(
    val fragment: EditPhotoFragment,
    val caseIndex: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            // A crop ratio was tapped, so the highlight moves and then the ratio is applied. Both
            // the old and the new row are refreshed, and a ratio missing from the list gives
            // indexOf -1, so that row is skipped.
            0 -> {
                val ratioType = p1 as CropRatioType
                fragment.cropRatioAdapter?.apply {
                    val old = selectedRatio
                    val list = ratios
                    val oldIdx = list.indexOf(old)
                    selectedRatio = ratioType
                    val newIdx = list.indexOf(ratioType)
                    if (oldIdx >= 0) notifyItemChanged(oldIdx)
                    if (newIdx >= 0) notifyItemChanged(newIdx)
                }
                // Reset restores the original drawable, drops the selected drawable, turns preview
                // mode off and republishes the original if one exists.
                if (ratioType.isReset) {
                    fragment.viewModel.also { vm ->
                        vm.previewDrawable = vm.originalDrawable
                        vm.selectedDrawable = null
                        vm.showPreview = false
                        vm.resetPreview()
                        val orig = vm.originalDrawable
                        if (orig != null) vm.drawableState.value = orig
                    }
                    fragment.refreshPreview()
                } else if (ratioType.isCustom) {
                    // Returns before any loading message is shown if there is no current drawable.
                    // launchCropCoroutine hides the loading message itself, on success and on
                    // failure.
                    val drawable = fragment.viewModel.currentDrawable() ?: return
                    fragment.showLoading(R.string.loading)
                    AppUtils.launchInFragment(fragment, Dispatchers.Main) {
                        launchCropCoroutine(fragment, drawable)
                    }
                } else {
                    // A fixed ratio such as 16:9 goes to launchCropWithRatio, which locks the crop
                    // frame to that shape.
                    val ratioX = ratioType.ratioX
                    val ratioY = ratioType.ratioY
                    val drawable = fragment.viewModel.currentDrawable() ?: return
                    fragment.showLoading(R.string.loading)
                    AppUtils.launchInFragment(fragment, Dispatchers.Main) {
                        launchCropWithRatio(fragment, drawable, ratioX, ratioY)
                    }
                }
            }

            1 -> {
                // Generated thumbnails arrive keyed by sketch level. Items with a level take the
                // matching bitmap, or null if the map has no entry, and items without a level stay
                // unchanged. Nothing happens if the adapter or its list is null.
                val generated = p1 as Map<EditStyle, Bitmap>
                val adapter = fragment.styleAdapter ?: return
                val updated = adapter.currentList?.map { item ->
                    if (item.sketchLevel != null) {
                        item.copy(thumbnailBitmap = generated[item.sketchLevel])
                    } else item
                } ?: return
                fragment.styleAdapter?.submitList(updated)
            }

            2 -> {
                // Shows a new preview bitmap, and is skipped when the binding is null.
                val bitmap = p1 as Bitmap
                (fragment.binding as EditPhotoBinding?)?.previewImage?.setImageBitmap(bitmap)
            }

            3 -> {
                // Shows a new preview drawable, and is skipped when the binding is null.
                val drawable = p1 as Drawable
                (fragment.binding as EditPhotoBinding?)?.previewImage?.setImageDrawable(drawable)
            }

            4 -> {
                val result = p1 as Drawable
                fragment.refreshPreview()
            }

            5 -> {
                // A non-null string resource ID shows loading with that text, and null hides it.
                val resId = p1 as Int?
                if (resId != null) fragment.showLoading(resId) else fragment.hideLoading()
            }

            6 -> {
                // The result path is posted, together with the current TypePhoto, as arguments for
                // selectModeFragment.
                val uri = p1 as String
                val type = fragment.typePhoto.value as TypePhoto
                AppUtils.postFragmentResult(
                    fragment,
                    R.id.selectModeFragment,
                    SelectModeFragmentArgs(null, type, uri).toBundle()
                )
            }

            7 -> {
                // Toggles the preview. With preview on, it returns to the original. With preview
                // off, it shows the selected drawable if there is one, or else loads one from the
                // original on Dispatchers.Default. Nothing happens when there is no original
                // drawable.
                p1 as LinearLayout
                val vm = fragment.viewModel
                val res = fragment.resources
                val orig = vm.originalDrawable ?: return
                if (vm.showPreview) {
                    vm.showPreview = false
                    vm.previewDrawable = orig
                    vm.resetPreview()
                    vm.publishPreview()
                } else {
                    val sel = vm.selectedDrawable
                    if (sel != null) {
                        vm.showPreview = true
                        vm.previewDrawable = sel
                        vm.resetPreview()
                        vm.publishPreview()
                    } else {
                        vm.loadingMessageState.value = 2132017630
                        vm.viewModelScope.launch(Dispatchers.Default) {
                            LoadDrawableCoroutine(res, orig, vm)(this)
                        }
                    }
                }
            }

            8 -> {
                p1 as LinearLayout
                // The two tab buttons switch the fragment to the sketch tab or the crop tab.
                fragment.switchTab(EditTab.SKETCH)
            }

            9 -> {
                p1 as LinearLayout
                fragment.switchTab(EditTab.CROP)
            }

            10 -> {
                p1 as Button
                val vm = fragment.viewModel
                val ctx = fragment.requireContext()
                val path = fragment.path.value as String
                // The style is read once here and handed to EditedPhotoSaver, so a later change of
                // selectedStyle does not affect this save.
                val style = vm.selectedStyle
                val hasStyle = style != null
                val hasPreview = vm.showPreview
                // Saving runs only when a style or a preview is applied. Otherwise the original
                // path is posted to resultPathState.
                if (hasStyle || hasPreview) {
                    vm.loadingMessageState.value = R.string.processing
                    vm.viewModelScope.launch(Dispatchers.Default, block = EditedPhotoSaver(hasStyle, style, vm, ctx, hasPreview, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    vm.resultPathState.value = path
                }
            }

            else -> {
                // Any other caseIndex treats p1 as a tapped style item. Each item is copied with
                // isSelected set to true only when its id matches the tapped item.
                val styleItem = p1 as SketchStyleItem
                val adapter = fragment.styleAdapter ?: return
                val updated = adapter.currentList?.map { item ->
                    item.copy(isSelected = item.id == styleItem.id)
                } ?: return
                fragment.styleAdapter?.submitList(updated)
                // The original style clears the selection and republishes the base image, which is
                // the selected drawable while preview is on and the original otherwise.
                if (styleItem.isOriginal) {
                    fragment.viewModel.also { vm ->
                        vm.selectedStyle = null
                        val d = if (vm.showPreview) vm.selectedDrawable
                        else vm.originalDrawable
                        d?.let { vm.drawableState.value = it }
                    }
                } else {
                    val level = styleItem.sketchLevel ?: return
                    val vm = fragment.viewModel
                    val ctx = fragment.requireContext()
                    // A cached bitmap for this level is shown at once. Otherwise the level is
                    // rendered from the base image on Dispatchers.Default, and nothing happens if
                    // that base image is null.
                    val cached = vm.bitmapCache[level]
                    if (cached != null) {
                        vm.selectedStyle = level
                        vm.selectedPreview.value = cached
                    } else {
                        val d = if (vm.showPreview) vm.selectedDrawable
                        else vm.originalDrawable
                        d ?: return
                        vm.loadingMessageState.value = R.string.processing
                        vm.viewModelScope.launch(Dispatchers.Default, block = SelectedStyleUpdater(d, ctx, level, vm, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        }
    }
}
