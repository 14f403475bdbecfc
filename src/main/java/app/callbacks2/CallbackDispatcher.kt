package app.callbacks2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui2.CropHelper
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.google.android.gms.tasks.OnSuccessListener

// kind selects which of the wrapped callbacks this instance serves
class CallbackDispatcher(val target: Any?, val kind: Int) : OnSuccessListener<Any?>, ActivityResultCallback<ActivityResult> {

    override fun onSuccess(result: Any?) {
        // Kind 1 forwards the result to the wrapped function; every other kind ignores it.
        when (this.kind) {
            1 -> {
                val x = this.target as Function1<Any?, Any?>
                x.invoke(result)
                return
            }
        }
    }

    override fun onActivityResult(o: ActivityResult) {
        val result = o
        if (kind == 12) {
            // The variant-A sketch screen's crop: the cropped picture replaces the sketch, and a
            // background removed from the old one no longer applies.
            val x = this.target as SketchVariantAFragment
            SketchVariantAFragment.hideLoading(x)
            if (result.resultCode == Activity.RESULT_OK) {
                CropHelper.getCroppedDrawable(x.requireContext(), result.data)?.let { drawable ->
                    x.originalDrawable = drawable
                    x.removedBackgroundDrawable = null
                    x.sketchViewModel().setVisible(false)
                    x.updateStickerDrawable(drawable)
                }
            }
            return
        }
        // Other result codes are ignored, and a null cropped drawable leaves the view model
        // untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            val x = this.target as EditPhotoFragment
            val croppedDrawable = CropHelper.getCroppedDrawable(x.requireContext(), result.data)
            croppedDrawable?.let { drawable ->
                val viewModel = x.viewModel
                viewModel.originalDrawable = drawable
                viewModel.previewDrawable = drawable
                // Selection and preview are cleared before the new drawable is published and the
                // image is refreshed.
                viewModel.selectedDrawable = null
                viewModel.showPreview = false
                viewModel.resetPreview()
                viewModel.drawableState.value = drawable
                x.refreshPreview()
            }
        }
    }

}
