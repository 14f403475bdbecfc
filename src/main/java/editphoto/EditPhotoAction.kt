package editphoto

import androidx.navigation.fragment.findNavController
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment

/**
 * Leaves the edit photo screen: [kind] 0 is the toolbar's back icon, 1 the back key; both go up
 * one step.
 */
class EditPhotoAction(private val fragment: EditPhotoFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.findNavController().navigateUp()
    }
}
