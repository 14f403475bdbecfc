/*
 * Lets the user pick a drawing style for a photo, or import one first, before generating. The
 * path, photo type and hasPhoto flag come from navigation arguments. setupViews copies the first
 * two into mutable fields, then shows either the photo or an import placeholder. The Generate
 * button is enabled only while imageShown or the hasPhoto argument is true, so updateButtonState
 * must run after either changes. applyStyle records the chosen StyleType and swaps the selected
 * look between the Original and Simple Sketch buttons. Clicks go to ChooseStyleClickHandler and
 * ChooseStyleActions instances told apart by an index, and the gallery result goes to
 * ChooseStyleActions with index 0.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.StyleType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import databinding.ChooseStyleBinding
import app.helpers.AppUtils
import app.util.loadImageFromPath
import common.createDefaultMediaType
import stylepicker.ChooseStyleActions
import app.stylepicker.ChooseStyleClickHandler
import app.stylepicker.ChooseStyleFragmentArgs

class ChooseStyleFragment : BaseFragment<ChooseStyleBinding>() {

    val args by navArgs<ChooseStyleFragmentArgs>()

    /**
     * Set by showImage and cleared when the screen opens without a photo; updateButtonState
     * combines it with hasPhotoFlag.
     */
    var imageShown = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChooseStyleBinding {
        return ChooseStyleBinding.inflate(inflater, container, false)
    }

    val photoPath: String by lazy { args.path }

    val photoType: TypePhoto by lazy { args.typePhoto }

    val hasPhotoFlag: Boolean by lazy { args.hasPhoto }

    override fun setupViews() {
        // Copied into mutable fields because the argument-backed vals cannot be reassigned.
        photoPath.also { photoPathValue = it }
        photoType.also { photoSource = it }

        // With hasPhoto true, the image view appears and loads photoPath. With false, the
        // placeholder appears and Generate stays disabled until showImage runs.
        if (hasPhotoFlag) {
            showImage()
            binding.imagePhoto.loadImageFromPath(photoPath)
        } else {
            imageShown = false
            binding.imagePhoto.visibility = View.GONE
            binding.layoutImportPlaceholder.visibility = View.VISIBLE
            updateButtonState()
        }

        // Each setup starts on the Original style, whatever was chosen earlier.
        applyStyle(StyleType.ORIGINAL)

        binding.toolbar.setOnNavigationIconClick(ChooseStyleActions(this, 1))

        AppUtils.addBackPressCallback(this, ChooseStyleActions(this, 2))

        // Indices 0 and 1 go to the two style buttons, 2 to the import area and 3 to Generate.
        AppUtils.setDebouncedClickListener(binding.btnOriginal, ChooseStyleClickHandler(this, 0))
        AppUtils.setDebouncedClickListener(binding.btnSimpleSketch, ChooseStyleClickHandler(this, 1))

        AppUtils.setDebouncedClickListener(binding.ivImportImage, ChooseStyleClickHandler(this, 2))

        AppUtils.setDebouncedClickListener(binding.btnGenerateImage, ChooseStyleClickHandler(this, 3))

        // Runs again after the branch above so that the button matches the final state.
        updateButtonState()
    }

    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is started.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ChooseStyleActions(this, 0))

    /**
     * Overwritten in setupViews with the path argument.
     */
    var photoPathValue = ""

    /**
     * Overwritten in setupViews with the photo type argument.
     */
    var photoSource = TypePhoto.LOCAL

    /**
     * Holds the last style passed to applyStyle and is reset to ORIGINAL in each setupViews.
     */
    var styleType = StyleType.ORIGINAL

    fun showImage() {
        imageShown = true
        binding.imagePhoto.visibility = View.VISIBLE
        binding.layoutImportPlaceholder.visibility = View.GONE
        updateButtonState()
    }

    /**
     * Trace: opened without a photo, false or false disables the button. After showImage, true
     * enables it. With hasPhotoFlag true, the button stays enabled either way. The tint follows
     * the same flag.
     */
    fun updateButtonState() {
        val enabled = imageShown || hasPhotoFlag
        binding.btnGenerateImage.isEnabled = enabled
        binding.btnGenerateImage.backgroundTintList =
            ContextCompat.getColorStateList(
                requireContext(),
                if (enabled) 2131100679 else 2131099905
            )
    }

    /**
     * Both branches give the chosen button and its label one background and color pair and the
     * other button a second pair, so exactly one looks selected.
     */
    fun applyStyle(style: StyleType) {
        styleType = style
        when (style) {
            StyleType.ORIGINAL -> {
                binding.btnOriginal.setBackgroundResource(2131231172)
                binding.tvOriginal.setTextColor(resources.getColor(2131100679, null))
                binding.btnSimpleSketch.setBackgroundResource(2131231173)
                binding.tvSimpleSketch.setTextColor(resources.getColor(2131099895, null))
            }
            StyleType.SIMPLE_SKETCH -> {
                binding.btnSimpleSketch.setBackgroundResource(2131231172)
                binding.tvSimpleSketch.setTextColor(resources.getColor(2131100679, null))
                binding.btnOriginal.setBackgroundResource(2131231173)
                binding.tvOriginal.setTextColor(resources.getColor(2131099895, null))
            }
        }
    }

    /** The import dialog's gallery choice: the system picker for one picture. */
    fun openGallery() = pickImageLauncher.launch(createDefaultMediaType())

    /** The import dialog's camera choice: the camera screen, which brings its photo back here. */
    fun openCamera() = findNavController().navigate(R.id.cameraFragment)
}
