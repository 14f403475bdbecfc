/*
 * Shows a live CameraX preview, lets the user switch lenses, toggle a flash state and freeze the
 * current preview frame into an image, then go on to the workspace or go back. inflateBinding
 * builds the view binding. setupViews wires the buttons and starts the camera. startCamera binds a
 * Preview use case to the view lifecycle asynchronously and stores the bound result in
 * cameraController. flashOn is shared state: setFlashEnabled writes it and pushes it to
 * cameraController, and startCamera reapplies it after each rebind because a new binding replaces
 * the old controller.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import b0.l0_2

import base.BaseFragment

import com.bumptech.glide.c_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.material.textview.MaterialTextView

import databinding.CameraBinding

class CameraFragment : BaseFragment<CameraBinding>() {

    private var cameraSelector: l0_2? = null
    /**
     * Set by each successful bind in startCamera. It stays null until the provider is ready, or
     * when the bound object is not of this type; in that case setFlashEnabled only updates the
     * flag and the button.
     */
    private var cameraController: r0.b_2? = null
    /**
     * Lens used at the next bind; the revert button toggles it between back and front.
     */
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    private var flashOn = false
    /**
     * Created on first access in startCamera, which needs an attached context; later binds reuse
     * the same future.
     */
    private val cameraProviderFuture = lazy {
        ProcessCameraProvider.getInstance(requireContext())
    }
    private var cameraReady = true

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): CameraBinding {
        val view = inflater.inflate(R.layout.fragment_camera, parent, false)
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.buttonBack
        // Each lookup sets id before searching, so a missing view leaves the block with id naming
        // it and the throw below reports it. The text view is only checked for presence and is not
        // kept in the binding.
        run missing@{
            val buttonBack = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.buttonCapture
            val buttonCapture = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.buttonClose
            val buttonClose = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.buttonDone
            val buttonDone = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.buttonFlash
            val buttonFlash = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.buttonRevertCamera
            val buttonRevertCamera = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.cameraView
            val cameraView = ViewBindings.findChildViewById<PreviewView>(view, id) ?: return@missing
            id = R.id.imageCapturedPhoto
            val imageCapturedPhoto = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.layoutDone
            val layoutDone = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.layoutLoading
            val layoutLoading = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.layoutTakePhoto
            val layoutTakePhoto = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.materialTextView11
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            return CameraBinding(
                view as ConstraintLayout, buttonBack, buttonCapture, buttonClose,
                buttonDone, buttonFlash, buttonRevertCamera, cameraView, imageCapturedPhoto,
                layoutDone, layoutLoading, layoutTakePhoto
            )
        }
        // Reached only when some lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupViews() {
        c_2.a0(this, "camera_show")
        startCamera(true)
        binding.buttonBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.buttonFlash.setOnClickListener {
            flashOn = !flashOn
            setFlashEnabled(flashOn)
        }
        binding.buttonRevertCamera.setOnClickListener {
            lensFacing =
                if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
                else CameraSelector.DEFAULT_BACK_CAMERA
            // The flash state belonged to the old camera, so it is cleared before rebinding with
            // the other lens.
            setFlashEnabled(false)
            startCamera(true)
        }
        binding.buttonCapture.setOnClickListener {
            // PreviewView.getBitmap copies the frame currently shown, or returns null when the
            // preview is not streaming, which leaves the image view empty.
            binding.imageCapturedPhoto.setImageBitmap(binding.cameraView.bitmap)
            // Switches the screen from the loading state to the done state once the frame is set.
            binding.layoutLoading.visibility = View.GONE
            binding.layoutDone.visibility = View.VISIBLE
            c_2.a0(this, "take_photo_success")
        }
        c_2.z(this) {
            findNavController().navigateUp()
        }
        binding.buttonDone.setOnClickListener {
            c_2.a0(this, "camera_done")
            findNavController().navigate(R.id.workspaceFragmentSecond)
        }
        binding.buttonClose.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    fun setFlashEnabled(enabled: Boolean) {
        flashOn = enabled
        // Forwarded only when a bind has produced a controller; before that only flashOn and the
        // button's activated state change.
        cameraController?.let { it.c.p?.c(enabled) }
        binding.buttonFlash.setActivated(enabled)
    }

    fun startCamera(isBack: Boolean) {
        activity?.let { context ->
            try {
                // The listener runs on the main thread once the provider future completes, which
                // may be after the fragment's view is gone.
                cameraProviderFuture.value.addListener({
                    // The view may already be destroyed when the provider becomes ready.
                    if (view == null) return@addListener
                    try {
                        val cameraProvider = cameraProviderFuture.value.get()
                        val preview = Preview.Builder().build()
                        preview.setSurfaceProvider(binding.cameraView.surfaceProvider)
                        // Unbinding first leaves only this preview bound when switching lenses.
                        cameraProvider.unbindAll()
                        cameraController =
                            cameraProvider.bindToLifecycle(viewLifecycleOwner, lensFacing, preview) as? r0.b_2
                        // Reapplies the remembered flash state to the new binding, but only when
                        // the caller passes true.
                        setFlashEnabled(isBack && flashOn)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            context,
                            context.getString(R.string.camera_is_not_available_text),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, ContextCompat.getMainExecutor(context))
            } catch (e: Exception) {
                // Covers failures before the listener runs, shown to the user with the same
                // message as a failed bind.
                e.printStackTrace()
                Toast.makeText(
                    context,
                    context.getString(R.string.camera_is_not_available_text),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
