package app.sketch.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * Tells the variant-A sketch screen's user that the picture to sketch could not be loaded; its
 * button closes it.
 */
class LoadImageErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.load_image_error)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
