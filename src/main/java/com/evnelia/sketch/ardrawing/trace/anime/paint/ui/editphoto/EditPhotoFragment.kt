/*
 * Edit screen for the picture at the path from the navigation arguments, with a sketch-style list
 * and a crop-ratio list that two tabs switch between. Every LiveData observer, adapter callback
 * and click listener is an EditPhotoHandler or EditPhotoAction built with this fragment and a
 * number code, so this class mostly wires events and exposes the UI helpers below. Glide loads the
 * picture into an ImageTarget. refreshPreview reads currentDrawable and isPreviewEnabled from the
 * fragment-scoped view model to redraw the preview.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import app.callbacks2.CallbackDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchStyleItem
import app.dispatch2.FunctionObserver
import app.dispatch2.ImageTarget
import databinding.EditPhotoBinding
import app.editphoto.CropRatioAdapter
import editphoto.EditPhotoAction
import app.editphoto.EditPhotoFragmentArgs
import app.editphoto.EditPhotoHandler
import editphoto.EditTab
import app.editphoto.SketchStyleAdapter as StyleAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui2.EditStyle
import util.gone
import util.handleBackPressed
import util.setOnClick
import util.show
import util.visible
import app.home.PhotoEditorViewModel

class EditPhotoFragment : BaseFragment<EditPhotoBinding>() {
    private val args: EditPhotoFragmentArgs by navArgs()
    /**
     * Both values are read from the arguments on first access, and navArgs throws if the fragment
     * has no arguments bundle.
     */
    val path = lazy { args.path }
    val typePhoto = lazy { args.typePhoto }
    /**
     * Koin scopes this view model to the fragment, so it lives as long as this screen and is not
     * shared with the activity.
     */
    val viewModel: PhotoEditorViewModel by viewModel()

    /**
     * Both adapters stay null until initView creates them.
     */
    var cropRatioAdapter: CropRatioAdapter? = null
    var styleAdapter: StyleAdapter? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): EditPhotoBinding {
        return EditPhotoBinding.inflate(inflater, parent, false)
    }

    /**
     * Style id 0 is the unedited picture: its thumbnail is the input path and it starts selected.
     * Ids 1 to 6 map in order to EditStyle.LEVEL_1 to LEVEL_6.
     */
    override fun initView() {
        //style
        val styleItems = listOf(
            SketchStyleItem(id = 0, name = getString(R.string.label_sketch), thumbnailPath = path.value,
                isSelected = true, isOriginal = true),
            SketchStyleItem(id = 1, name = getString(R.string.label_pencil_sketch), sketchLevel = EditStyle.LEVEL_1),
            SketchStyleItem(id = 2, name = getString(R.string.label_lineart), sketchLevel = EditStyle.LEVEL_2),
            SketchStyleItem(id = 3, name = getString(R.string.label_distortion), sketchLevel = EditStyle.LEVEL_3),
            SketchStyleItem(id = 4, name = getString(R.string.label_vibrant_sketch), sketchLevel = EditStyle.LEVEL_4),
            SketchStyleItem(id = 5, name = getString(R.string.label_aerobe), sketchLevel = EditStyle.LEVEL_5),
            SketchStyleItem(id = 6, name = getString(R.string.label_fading), sketchLevel = EditStyle.LEVEL_6)
        )
        //style listener
        styleAdapter=StyleAdapter(EditPhotoHandler(this@EditPhotoFragment,11))
        binding.layoutSketchStyles.adapter =styleAdapter
        // The field is a var, so Kotlin cannot smart-cast it after the assignment, and ?. is
        // needed even though it was just set.
        styleAdapter?.submitList(styleItems)
        // Each EditPhotoHandler code from 0 to 11 but 4 appears in this method, 6 twice.
        cropRatioAdapter=CropRatioAdapter(
                EditPhotoHandler(this@EditPhotoFragment,0)
            )
        // No list is submitted here, so the crop list stays empty until something else fills it.
        binding.layoutCropRatios.adapter = cropRatioAdapter
        // Observe data
        viewModel.styleState.observe(
            viewLifecycleOwner,
           FunctionObserver(
                EditPhotoHandler(this@EditPhotoFragment,1), 11
            )
        )
        // The observers are tied to viewLifecycleOwner, so LiveData stops delivering once the view
        // is destroyed and no handler runs against a dead binding.
        viewModel.imageState.observe(
            viewLifecycleOwner, FunctionObserver(
                EditPhotoHandler(this@EditPhotoFragment,2), 11
            )
        )
        viewModel.cropState.observe(
            viewLifecycleOwner, FunctionObserver(
                EditPhotoHandler(this@EditPhotoFragment,3), 11
            )
        )
        // The unedited picture's path goes on to select mode like a saved one.
        viewModel.resultPath.observe(
            viewLifecycleOwner, FunctionObserver(
                EditPhotoHandler(this@EditPhotoFragment,6), 11
            )
        )
        viewModel.loadingMessage.observe(
            viewLifecycleOwner, FunctionObserver(
                EditPhotoHandler(this@EditPhotoFragment,5), 11
            )
        )
        // saveState uses code 6, the same as resultPath, so both routes reach the same handler
        // branch.
        viewModel.saveState.observe(
            viewLifecycleOwner, FunctionObserver(
                EditPhotoHandler(this@EditPhotoFragment,6), 11
            )
        )
        // With DiskCacheStrategy.NONE the file is decoded fresh instead of reusing a disk copy,
        // which matters if the same path is rewritten. The memory cache is still used. with(this)
        // stops the request along with the fragment.
        Glide.with(this)
            .load(path.value)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(false)
            .into(ImageTarget(this@EditPhotoFragment, 2))
        // Sketch is the first tab, which matches style 0 being preselected.
        switchTab(EditTab.SKETCH)
        binding.toolbar.setOnNavigationIconClick(EditPhotoAction(this@EditPhotoFragment,0))
        // The options button gets an empty listener.
        binding.toolbar.setOnOptionsButtonClick({  })

        // System back and the toolbar navigation icon use different action codes, 1 and 0.
        handleBackPressed(this@EditPhotoFragment, EditPhotoAction(this@EditPhotoFragment,1))
        binding.layoutPreviewToggle.setOnClick(EditPhotoHandler(this@EditPhotoFragment,7))
        binding.tabSketch.setOnClick(EditPhotoHandler(this@EditPhotoFragment,8))
        binding.tabCrop.setOnClick(EditPhotoHandler(this@EditPhotoFragment,9))
        binding.button.setOnClick(EditPhotoHandler(this@EditPhotoFragment,10))
    }

    /**
     * The launcher is registered as a property initializer because registerForActivityResult must
     * be called before the fragment is created.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 2))

    fun generatePreviews() {
        // requireContext throws if the fragment is not attached, so call this only while it is
        // attached.
        viewModel.loadPreviewStyles(requireContext())
    }

    fun hideLoading() {
        // Both loading helpers use _binding with ?., so they do nothing when no view is bound.
        _binding?.layoutLoading?.gone()
    }
    fun showLoading(@StringRes messageResId: Int) {
        _binding?.textLoading?.setText(messageResId)
        _binding?.layoutLoading?.show()
    }

    /**
     * Each branch marks its own tab with bg_round_band and color_main, greys the other with
     * bg_round_black and gray9, and shows only its own list. A new tab would need every branch to
     * reset all the other tabs.
     */
    fun switchTab(tab: EditTab) {
        val context = requireContext()
        when (tab) {
            EditTab.SKETCH -> {
                binding.tabSketch.setBackgroundResource(R.drawable.bg_round_band)
                binding.textSketchTab.setTextColor(ContextCompat.getColor(context, R.color.color_main))
                binding.imageSketchTab.setColorFilter(ContextCompat.getColor(context, R.color.color_main))
                binding.tabCrop.setBackgroundResource(R.drawable.bg_round_black)
                binding.textCropTab.setTextColor(ContextCompat.getColor(context, R.color.gray9));
                binding.imageCropTab.setColorFilter(ContextCompat.getColor(context, R.color.gray9))
                binding.layoutSketchStyles.visible()
                binding.layoutCropRatios.gone()
            }
            EditTab.CROP -> {
                binding.tabCrop.setBackgroundResource(R.drawable.bg_round_band)
                binding.textCropTab.setTextColor(ContextCompat.getColor(context, R.color.color_main))
                binding.imageCropTab.setColorFilter(ContextCompat.getColor(context, R.color.color_main))
                binding.tabSketch.setBackgroundResource(R.drawable.bg_round_black)
                binding.textSketchTab.setTextColor(ContextCompat.getColor(context, R.color.gray9));
                binding.imageSketchTab.setColorFilter(ContextCompat.getColor(context, R.color.gray9))
                binding.layoutSketchStyles.gone()
                binding.layoutCropRatios.visible()
            }
        }
    }

    fun updatePreviewToggle() {
        val context = requireContext()
        // This reads binding rather than _binding, so it needs a live view. refreshPreview checks
        // for the view before calling it.
        if (viewModel.isPreviewEnabled) {
            binding.layoutPreviewToggle.setBackgroundResource(R.drawable.bg_round_main)
            binding.textPreviewToggle.setTextColor(ContextCompat.getColor(context, R.color.white_ff));
            binding.imagePreviewToggle.setColorFilter(ContextCompat.getColor(context, R.color.white_ff))
        } else {
            binding.layoutPreviewToggle.setBackgroundResource(R.drawable.bg_round_config)
            binding.textPreviewToggle.setTextColor(ContextCompat.getColor(context, R.color.gray3))
            binding.imagePreviewToggle.setColorFilter(ContextCompat.getColor(context, R.color.gray3))
        }
    }

    /** Shows the picture as it now stands (original, cropped or styled) and the preview toggle. */
    fun refreshPreview() {
        // This returns early when the view is gone, and the local binding shadows the property for
        // the rest of the method.
        val binding = _binding ?: return
        // A null drawable leaves the previously shown image in place, while the toggle is still
        // refreshed.
        viewModel.currentDrawable()?.let { binding.previewImage.setImageDrawable(it) }
        updatePreviewToggle()
    }
}
