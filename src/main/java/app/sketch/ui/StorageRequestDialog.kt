/*
 * Permission rationale dialog on PermissionX's RationaleDialogFragment, logged with storage
 * events. It matches the camera dialog except for provider code 7 and having only two click
 * listeners, on the close image and the quinary view. The base class reads the buttons and
 * permissions through the getters, which dereference binding and so require onCreateView to have
 * run.
 */
package app.sketch.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import app.ads.MultiTypeHolder
import app.helpers.AppUtils
import com.permissionx.guolindev.dialog.RationaleDialogFragment
import permission.PermissionListProvider

class StorageRequestDialog : RationaleDialogFragment() {
    companion object {
        @JvmField
        var sharedItems: List<*>? = null
    }
    /**
     * PermissionListProvider with code 7 builds the permission list once, on first read.
     */
    val itemsLazy = lazy(PermissionListProvider(this, 7))

    var binding: MultiTypeHolder? = null

    override fun getNegativeButton(): Button = binding!!.tertiary as Button

    override fun getPermissionsToRequest(): List<String> = itemsLazy.value

    override fun getPositiveButton(): Button = binding!!.quaternary as Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2132082990).apply {
            window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            // A touch outside cannot close the dialog.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppUtils.logFragmentEventDefault(this, "again_request_storage_show")
        // binding is assigned before the listeners are created, because the okay listener reads
        // binding.quaternary when clicked. The negative button gets no listener here.
        return MultiTypeHolder.inflateFrame(inflater)!!.also {
            binding = it
            (it.secondary as ImageView).setOnClickListener(StorageDialogClickListener(this, 0))
            (it.quinary as View).setOnClickListener(StorageDialogClickListener(this, 1))
        }.primary as FrameLayout
    }
}
