/*
 * Permission rationale dialog built on PermissionX's RationaleDialogFragment, which gets the
 * buttons and the permission list from the overridden getters. The views come from a
 * MultiTypeHolder kept in binding. The button getters dereference binding, so they may only run
 * after onCreateView. Clicks on the close image, the quinary view and the negative button go to
 * CameraDialogClickListener with codes 0, 1 and 2.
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

class CameraSketchDialog : RationaleDialogFragment() {
    companion object {
        @JvmField
        var sharedItems: List<*>? = null
    }

    /**
     * PermissionListProvider with code 6 computes the permission list on first access, and the
     * list is reused after that.
     */
    val itemsLazy = lazy(PermissionListProvider(this, 6))

    var binding: MultiTypeHolder? = null

    override fun getNegativeButton(): Button = binding!!.tertiary as Button

    override fun getPermissionsToRequest(): List<String> = itemsLazy.value

    override fun getPositiveButton(): Button = binding!!.quaternary as Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2132082990).apply {
            window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            // A touch outside cannot close the dialog; it must be closed through its own controls.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppUtils.logFragmentEventDefault(this, "again_camera_sketch_show")
        // inflateFrame's result is asserted non-null and stored before any listener can read it;
        // the primary view becomes the fragment's root.
        return MultiTypeHolder.inflateFrame(inflater)!!.also {
            binding = it
            (it.secondary as ImageView).setOnClickListener(CameraDialogClickListener(this, 0))
            (it.quinary as View).setOnClickListener(CameraDialogClickListener(this, 1))
            (it.tertiary as Button).setOnClickListener(CameraDialogClickListener(this, 2))
        }.primary as FrameLayout
    }
}
