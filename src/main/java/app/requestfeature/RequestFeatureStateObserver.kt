/*
 * Updates RequestFeatureFragment's submit button, progress bar and dialogs from each
 * feature-request result. Loading disables the submit button and shows progress. Success
 * re-enables the button, shows the notification prompt and clears the view model's feedbackState.
 * Error restores the button's saved text and shows FeedbackIntroFragment.
 */
package app.requestfeature

import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requestfeature.RequestFeatureFragment
import app.dialog.FeedbackIntroFragment
import app.helpers.AppUtils
import app.home.FeedbackViewModel
import app.pool.ViewUtils

class RequestFeatureStateObserver(
    private val fragment: RequestFeatureFragment,
) {

    /**
     * Holds the last result received, including ones that fall into the empty else branch.
     */
    var latestResult: NetworkResult<*>? = null

    private var submitText: CharSequence? = null

    fun onResult(result: NetworkResult<*>) {
        latestResult = result

        when (result) {
            is NetworkResult.Loading -> {
                // The text is saved only on the first Loading. After a Success changes the label,
                // a later Loading keeps the original text rather than the success text.
                if (submitText == null) submitText = fragment.binding.submitButton.text
                fragment.binding.submitButton.isEnabled = false
                ViewUtils.show(fragment.binding.progressBar)
            }

            is NetworkResult.Success<*> -> {
                fragment.binding.submitButton.isEnabled = true
                fragment.binding.submitButton.text = fragment.getString(R.string.feature_sent_success)
                ViewUtils.hide(fragment.binding.progressBar)

                NotificationPromptDialogFragment().apply {
                    onTurnOnNotificationClick = {

                        AppUtils.openNotificationSettings(fragment.requireContext())

                    }

                    // Cancel does nothing extra, so the dialog just dismisses.
                    onCancelClick = {

                    }
                }.show(fragment.childFragmentManager, "SupportSuccessDialogFragment")

                // The state is reset to null once the success dialog has been shown.
                fragment.viewModel.feedbackState.value = null


            }

            is NetworkResult.Error -> {
                fragment.binding.submitButton.isEnabled = true

                // If no Loading came first, submitText is null and the current label stays.
                fragment.binding.submitButton.text = submitText ?: fragment.binding.submitButton.text
                ViewUtils.hide(fragment.binding.progressBar)

                FeedbackIntroFragment().show(fragment.childFragmentManager, "ApiErrorDialog")
            }

            else -> {}
        }


    }
}
