/*
 * Shows a live CameraX preview and passes a picked photo's path on as a fragment result.
 * setupListeners binds the camera at start and after each lens switch through initCamera.
 * initCamera waits on the camera provider's future, unbinds everything, binds a new preview and
 * image capture to the view lifecycle, and reapplies the torch state. The capture and photo
 * buttons both end in openSelectMode, which picks the result target from remote config and feature
 * flags.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import databinding.CameraBinding
import helpers.addBackPressCallback
import helpers.logFragmentEventDefault
import helpers.postFragmentResult
import remoteconfig.isFeatureEnabled
import app.list.SelectModeFragmentArgs
import app.home.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CameraFragment : BaseFragment<CameraBinding>() {

    private var cameraDelegate: ProcessCameraProvider? = null
    /**
     * Set on each successful bind; while it is null, setTorch only updates the flag and the
     * button.
     */
    private var cameraControl: Camera? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Kept across rebinds, so the torch comes back on after a lens switch.
     */
    private var torchOn = false
    /**
     * One provider future, created on first use, serves every initCamera call.
     */
    private val providerLazy = lazy {
        ProcessCameraProvider.getInstance(AppPrefs.getApplication())
    }

    private var selector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Kept in step with selector; the switch button flips both before rebinding.
     */
    private var isBackCamera = true


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CameraBinding =
        CameraBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        logFragmentEventDefault("camera_show")
        initCamera(flag = true)
        binding.btnPhoto.setOnClickListener {
            // Passes the temp file path as it stands, without a capture, and labels it PHOTO
            // rather than CAMERA.
            openSelectMode(IntentUtil.getTempFile().absolutePath, TypePhoto.PHOTO)
        }
        binding.btnFlash.setOnClickListener {
            // The button's activated state mirrors torchOn, since setTorch sets both.
            setTorch(!binding.btnFlash.isActivated)
        }
        binding.btnSwitchCamera.setOnClickListener {
            isBackCamera = !isBackCamera
            selector = if (isBackCamera) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
            initCamera(flag = true)
        }
        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }
        addBackPressCallback { findNavController().navigateUp() }
        binding.btnCapture.setOnClickListener {
            // The photo is taken into the temp file, which then goes on as the picture
            val file = IntentUtil.getTempFile()
            // Until the first bind finishes, imageCapture is null and a tap does nothing.
            imageCapture?.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(),
                ContextCompat.getMainExecutor(requireActivity()), object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) =
                        openSelectMode(file.absolutePath, TypePhoto.CAMERA)

                    override fun onError(exception: ImageCaptureException) = exception.printStackTrace()
                })
        }
        binding.btnGallery.setOnClickListener {
            IntentUtil.openGalleryPhoto(this)
        }
    }

    fun openSelectMode(uri: String, type: TypePhoto) {
        val importFlow = AppConfigs.getImportImageFlow()
        // "vA" and "vB" each post to their own target, with vB adding hasPhoto; any other flow
        // value tries trace mode first and then the new sketch UI flag.
        when (importFlow) {
            "vA" -> {
                postFragmentResult(
                    2131362267,
                    bundleOf(
                        "path" to uri, "typePhoto" to type
                    )
                )
            }
            "vB" -> {
                postFragmentResult(
                    2131362145,
                    bundleOf(
                        "path" to uri, "typePhoto" to type, "hasPhoto" to true
                    )
                )
            }
            else -> {
                if (AppConfigs.isTraceEnabled()) {
                    postFragmentResult(
                        2131363311,
                        SelectModeFragmentArgs(null, type, uri).toBundle()
                    )
                    // Returning here keeps the sketch UI targets from also receiving a result.
                    return
                }
                if (isFeatureEnabled("is_show_new_sketch_ui")) {
                    postFragmentResult(
                        2131363341,
                        bundleOf(
                            "path" to uri, "typePhoto" to type
                        )
                    )
                } else {
                    postFragmentResult(
                        2131363339,
                        bundleOf(
                            "path" to uri, "typePhoto" to type
                        )
                    )
                }
            }
        }
    }

    fun setTorch(isOn: Boolean) {
        // The flag is stored before the camera call so that a later bind can reapply it, even when
        // no camera is bound yet.
        torchOn = isOn
        cameraControl?.cameraControl?.enableTorch(isOn)
        binding.btnFlash.isActivated = isOn
    }

    fun initCamera(flag: Boolean) {
        // A detached fragment gets no binding and no toast.
        val activity = activity ?: return
        try {
            // The listener runs on the main thread once the provider future completes.
            providerLazy.value.addListener({
                try {
                    // The view can be gone by the time the listener runs, and both the preview
                    // surface and viewLifecycleOwner need a live view.
                    if (flag && view != null) {
                        // Bind the preview of the selected camera to the view lifecycle
                        val cameraProvider = providerLazy.value.get()
                        val preview = Preview.Builder().build()
                        preview.setSurfaceProvider(binding.cmr.surfaceProvider)
                        // Unbinding first removes the previous lens's preview and capture so the
                        // newly selected camera can take their place.
                        cameraProvider.unbindAll()
                        // A fresh ImageCapture for each bind keeps capture taps pointed at the
                        // current camera.
                        imageCapture = ImageCapture.Builder().build()
                        cameraControl = cameraProvider.bindToLifecycle(viewLifecycleOwner, selector, preview, imageCapture)
                        setTorch(torchOn)
                    }
                } catch (e: Exception) {
                    // Failures while binding, such as a selector with no matching camera, show the
                    // same toast as failures in getting the provider.
                    e.printStackTrace()
                    Toast.makeText(activity, activity.getString(2132017231), Toast.LENGTH_SHORT)
                        .show()
                }
            }, ContextCompat.getMainExecutor(activity))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, getString(2132017231), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /** The activity's shared view model, where the picked photo and the paywall's position wait. */
    val sharedViewModel = sharedViewModel<MainViewModel>()
}
