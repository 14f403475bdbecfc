/*
 * Builds the report-issue screen and lets the user attach photos before submitting. inflateBinding
 * checks every required child of the layout and keeps eight of them in a ReportIssueBinding;
 * setupViews then connects the toolbar, back press, photo strip, text fields and buttons, and
 * collects three view-model flows. Picked photo URIs build up in photoUris, which is also handed
 * to photoAdapter. Each pick updates the strip and the upload button. setupViews reads binding and
 * assigns the lateinit photoAdapter, so refreshPhotoList throws
 * UninitializedPropertyAccessException if it runs before setupViews.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue

import app.ads4.AdInsertingAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat as ColorResources
import databinding.ReportIssueBinding
import app.helpers.AppUtils
import java.util.ArrayList
import org.koin.androidx.viewmodel.ext.android.viewModel
import support.EditorActionListener
import support.NavigationClickListener
import app.support.reportissue.ReportIssueClickHandler
import app.support.reportissue.ReportIssueResultCollector
import support.ReportIssueStateCollector
import app.support.reportissue.SubmitButtonStateCollector
import app.home.CloudViewModel
import views.ViewFinder
import app.sketch.ui.SketchTextWatcher

class ReportIssueFragment :
    BaseFragment<ReportIssueBinding>() {

    val viewModel: CloudViewModel by viewModel()

    /**
     * Registration happens in a property initializer, so it runs while the fragment is
     * constructed, before it is created, as the Activity Result API requires; registering later
     * would throw.
     */
    val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), ::onPhotoPicked)

    lateinit var photoAdapter: AdInsertingAdapter

    /**
     * The same list object goes to photoAdapter; after each change here, refreshPhotoList must
     * call notifyDataSetChanged so the strip shows it.
     */
    val photoUris = ArrayList<Uri>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReportIssueBinding {
        val view = inflater.inflate(2131558686, container, false)

        // Every required child view is looked up; the first missing one is reported
        var missingId = 2131361980
        // A return@run leaves only this lambda and falls through to the throw below, while the
        // plain return further down exits inflateBinding with the finished binding; missingId
        // always holds the ID of the lookup in progress.
        run {
            val btnSubmit = ViewFinder.findView(2131361980, view) as MaterialButton? ?: return@run
            missingId = 2131361983
            val btnUploadPhoto = ViewFinder.findView(2131361983, view) as MaterialButton? ?: return@run
            missingId = 2131362287
            val etDescription = ViewFinder.findView(2131362287, view) as TextInputEditText? ?: return@run
            missingId = 2131362290
            val etSummary = ViewFinder.findView(2131362290, view) as TextInputEditText? ?: return@run
            missingId = 2131363203
            val frameLayout = ViewFinder.findView(2131363203, view) as FrameLayout? ?: return@run
            missingId = 2131363271
            val rvPhotos = ViewFinder.findView(2131363271, view) as RecyclerView? ?: return@run
            missingId = 2131363492
            // This view and the other unassigned ones are only checked for presence; if any is
            // missing, inflation still fails.
            ViewFinder.findView(2131363492, view) as TextInputLayout? ?: return@run
            missingId = 2131363493
            ViewFinder.findView(2131363493, view) as TextInputLayout? ?: return@run
            missingId = 2131363503
            val bar = ViewFinder.findView(2131363503, view) as AppToolBar? ?: return@run
            missingId = 2131363536
            ViewFinder.findView(2131363536, view) as MaterialTextView? ?: return@run
            missingId = 2131363547
            ViewFinder.findView(2131363547, view) as MaterialTextView? ?: return@run
            missingId = 2131363577
            ViewFinder.findView(2131363577, view) as MaterialTextView? ?: return@run
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return ReportIssueBinding(
                view as ConstraintLayout,
                btnSubmit,
                btnUploadPhoto,
                etDescription,
                etSummary,
                frameLayout,
                rvPhotos,
                bar
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        binding.bar.setOnNavigationIconClick(
            NavigationClickListener(this, 0)
        )

        AppUtils.addBackPressCallback(
            this,
            NavigationClickListener(this, 1)
        )

        photoAdapter = AdInsertingAdapter(
            photoUris,
            ReportIssueClickHandler(this, 2)
        )

        // The photo strip scrolls horizontally and is not reversed.
        binding.rvPhotos.run {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = photoAdapter
        }

        // One watcher instance serves both fields.
        val textWatcher = SketchTextWatcher(this, 3)
        binding.etSummary.addTextChangedListener(textWatcher)
        binding.etDescription.addTextChangedListener(textWatcher)

        binding.etSummary.setOnEditorActionListener(
            EditorActionListener(0)
        )

        binding.etDescription.setOnEditorActionListener(
            EditorActionListener(1)
        )

        AppUtils.setDebouncedClickListener(
            binding.btnUploadPhoto,
            ReportIssueClickHandler(this, 0)
        )

        AppUtils.setDebouncedClickListener(
            binding.btnSubmit,
            ReportIssueClickHandler(this, 1)
        )

        // All three flows are collected under this fragment's lifecycle through
        // AppUtils.collectWithLifecycle.
        AppUtils.collectWithLifecycle(
            this,
            viewModel.loading,
            ReportIssueStateCollector(this)
        )

        AppUtils.collectWithLifecycle(
            this,
            viewModel.items,
            ReportIssueResultCollector(this)::emit
        )

        AppUtils.collectWithLifecycle(
            this,
            viewModel.flag,
            SubmitButtonStateCollector(this)::emit
        )
    }

    fun submitReport(imagePaths: List<String>) {

        // Null text becomes an empty string, and surrounding whitespace is removed before sending.
        val summary =
            binding.etSummary.text?.toString()?.trim().orEmpty()

        val description =
            binding.etDescription.text?.toString()?.trim().orEmpty()

        viewModel.submitFeedback(
            summary,
            description,
            imagePaths
        )
    }

    fun refreshPhotoList() {

        // GONE, unlike INVISIBLE, frees the strip's space when no photo is attached.
        binding.rvPhotos.visibility =
            if (photoUris.isNotEmpty()) View.VISIBLE else View.GONE

        // Rebinds the whole list, because the method does not know which entry changed.
        photoAdapter.notifyDataSetChanged()
    }

    fun updateSubmitButton() {

        val summary =
            binding.etSummary.text?.toString()?.trim().orEmpty()

        val description =
            binding.etDescription.text?.toString()?.trim().orEmpty()

        // Only the summary decides this: a summary of "  " trims to "", so the button is disabled
        // and tinted gray even if the description has text.
        val enabled = summary.isNotEmpty()

        binding.btnSubmit.isEnabled = enabled

        binding.btnSubmit.backgroundTintList =
            ColorResources.getColorStateList(
                requireContext(),
                if (enabled) R.color.colorPrimary else R.color.date_ios12_gray
            )
    }

    fun updateUploadButton() {

        // Three photos is the cap: at two photos the button shows, and after the third pick size
        // becomes 3 and it is hidden.
        binding.btnUploadPhoto.visibility =
            if (photoUris.size < 3) View.VISIBLE else View.GONE
    }

    /** A picked photo joins the strip; the picker returns null when nothing was chosen. */
    fun onPhotoPicked(uri: Uri?) {
        // A cancelled pick leaves the list and both views untouched.
        if (uri == null) return
        photoUris.add(uri)
        refreshPhotoList()
        updateUploadButton()
    }
}
