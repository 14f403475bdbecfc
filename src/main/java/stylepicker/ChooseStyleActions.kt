package stylepicker

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.findNavController
import app.util.loadImageFromPath
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle.ChooseStyleFragment

/**
 * The choose-style screen's actions: kind 0 takes the picture the system picker returns (none
 * when the picker was closed); kinds 1 (the toolbar's back icon) and 2 (the back press) leave the
 * screen.
 */
class ChooseStyleActions(
    private val fragment: ChooseStyleFragment,
    private val kind: Int,
) : Runnable, ActivityResultCallback<Uri?> {
    override fun run() {
        fragment.findNavController().popBackStack()
    }

    override fun onActivityResult(result: Uri?) {
        if (kind != 0 || result == null) return
        fragment.photoPathValue = result.toString()
        fragment.photoSource = TypePhoto.LOCAL
        fragment.showImage()
        fragment.binding.imagePhoto.loadImageFromPath(fragment.photoPathValue)
    }
}
