/*
 * Builds the request-feature screen, with a title and a detail field, a submit button and a
 * toolbar. inflateBinding checks ten child views, fails on the first missing one, and packs six of
 * them into a RequestFeatureBinding. setupViews connects the toolbar, back press and submit button
 * to RequestFeatureClickListener instances that differ only in their integer argument. It gives
 * both fields one shared SketchTextWatcher and routes viewModel.feedbackResult to a
 * RequestFeatureStateObserver. The fragment keeps no state of its own apart from the view model
 * and binding.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requestfeature

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import databinding.RequestFeatureBinding
import feature.RequestFeatureClickListener
import app.requestfeature.RequestFeatureStateObserver
import app.helpers.AppUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import support.EditorActionListener
import app.home.FeedbackViewModel as RequestFeatureViewModel
import views.ViewFinder
import app.sketch.ui.SketchTextWatcher

class RequestFeatureFragment :
    BaseFragment<RequestFeatureBinding>() {

    val viewModel: RequestFeatureViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RequestFeatureBinding {
        val view = inflater.inflate(2131558687, container, false)

        // Every required child view is looked up; the first missing one is reported
        var missingId = 2131361980
        // The same pattern as the report-issue screen: return@run jumps to the throw, and
        // missingId names the view whose lookup returned null.
        run {
            val btnSubmit = ViewFinder.findView(2131361980, view) as MaterialButton? ?: return@run
            missingId = 2131362287
            val etDetail = ViewFinder.findView(2131362287, view) as TextInputEditText? ?: return@run
            missingId = 2131362293
            val etTitle = ViewFinder.findView(2131362293, view) as TextInputEditText? ?: return@run
            missingId = 2131363203
            val frameLayout = ViewFinder.findView(2131363203, view) as FrameLayout? ?: return@run
            missingId = 2131363492
            // These lookups are kept only to enforce presence, not stored in the binding.
            ViewFinder.findView(2131363492, view) as TextInputLayout? ?: return@run
            missingId = 2131363496
            ViewFinder.findView(2131363496, view) as TextInputLayout? ?: return@run
            missingId = 2131363503
            val bar = ViewFinder.findView(2131363503, view) as AppToolBar? ?: return@run
            missingId = 2131363536
            ViewFinder.findView(2131363536, view) as MaterialTextView? ?: return@run
            missingId = 2131363577
            ViewFinder.findView(2131363577, view) as MaterialTextView? ?: return@run
            missingId = 2131363600
            ViewFinder.findView(2131363600, view) as MaterialTextView? ?: return@run
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return RequestFeatureBinding(
                view as ConstraintLayout,
                btnSubmit,
                etDetail,
                etTitle,
                frameLayout,
                bar
            )
        }
        // getResourceName turns the numeric ID into a readable resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {

        binding.bar.setOnNavigationIconClick(
            RequestFeatureClickListener(this, 0)
        )

        AppUtils.addBackPressCallback(
            this,
            RequestFeatureClickListener(this, 1)
        )

        // A single watcher is attached to both fields below, so an edit in either one reaches the
        // same handler.
        val textWatcher = SketchTextWatcher(this, 4)

        binding.etTitle.addTextChangedListener(textWatcher)
        binding.etDetail.addTextChangedListener(textWatcher)

        binding.etTitle.setOnEditorActionListener(
            EditorActionListener(2)
        )

        binding.etDetail.setOnEditorActionListener(
            EditorActionListener(3)
        )

        // Submission goes through the debounced helper, so quick repeated taps are not all passed
        // on.
        AppUtils.setDebouncedClickListener(
            binding.btnSubmit,
            RequestFeatureClickListener(this, 2)
        )

        // The result flow is collected under this fragment's lifecycle, and each value goes to the
        // observer's onResult.
        AppUtils.collectWithLifecycle(
            this,
            viewModel.feedbackResult,
            RequestFeatureStateObserver(this)::onResult
        )
    }
}
