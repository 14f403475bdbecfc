package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/** Tells that a support order is still being drawn; its sketches open once it is completed. */
class PromoDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.request_in_progress_message)
            .setPositiveButton(R.string.ok, null)
            .create()
}
