/*
 * Runs a request form in one of two layouts, chosen once from the view model's requestOrderConfig
 * when the views are set up. The multi-step layout uses RequestOrderViewModel.selectedIndex as the
 * shared cursor: the primary button and previousStep move it, and updateStepContent redraws the
 * titles, the indicator and the panel for the new step, then calls updateNextButton to gate the
 * button. The single-page layout shows a style grid and a text field, and updateSubmitButton gates
 * its submit button. Item clicks, config and style updates, and the final actions go to
 * RequestTemplateCallback with a numeric code. The forward flag must be set before each step
 * change because updateStepContent reads it to pick the animations.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate

import android.view.LayoutInflater
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import databinding.RequestTemplateBinding
import app.util.loadEndpointImage
import app.ui.picker.PickerAdapter
import app.helpers.AppUtils
import app.factory.RequestTemplateCallback
import app.factory.RequestTemplateTextWatcher
import app.factory.SentStateHandler
import common.collectLatestInFragment
import app.home.ConfigStep as ListStyle
import app.home.RequestOrderViewModel
import app.home.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestTemplateFragment : BaseFragment<RequestTemplateBinding>() {

    /**
     * Assigned only by setupSelectStyle on the multi-step path; reading it on the single-page path
     * throws UninitializedPropertyAccessException.
     */
    lateinit var styleAdapter: PickerAdapter
    /**
     * Stays null unless the multi-step path ran setupSelectStep.
     */
    var stepAdapter: PickerAdapter? = null
    /**
     * Stays null unless the single-page path ran setupStyleOnly.
     */
    var gridAdapter: PickerAdapter? = null

    // Direction of the last step change, picks the slide animations
    var forward = true
    /**
     * Koin's sharedViewModel scopes this to the host activity, so fragments of that activity share
     * one MainViewModel; as a Lazy it is only created on first access to value.
     */
    val activityViewModel: Lazy<MainViewModel> = sharedViewModel()
    /**
     * Scoped to this fragment, unlike activityViewModel, so it holds this screen's step index,
     * selections and config.
     */
    val viewModel: RequestOrderViewModel by viewModel()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RequestTemplateBinding {
        return RequestTemplateBinding.inflate(inflater, container, false)
    }

    override fun observeEvents() {
        // Each event from the view model's eventFlow is passed to SentStateHandler, built with
        // this fragment and a null second argument.
        collectLatestInFragment(this, viewModel.eventFlow, SentStateHandler(this, null))
    }

    override fun setupViews() {
        setupState()

    }

    private fun setupState() {
        // The config is read only once here, so a later config change does not switch layouts. A
        // null config makes config?.vA null, and null != false, so the multi-step layout is shown.
        val config = viewModel.requestOrderConfig.value
        // The multi-step flow is shown unless the config turns it off
        if (config?.vA != false) {
            binding.groupMultiStep.visibility = View.VISIBLE
            binding.layoutRequest.root.visibility = View.GONE
            applyInsets(binding.viewTop)
            setupSelectStyle()
            setupSelectStep()
            // The back arrow and the system back press both go through previousStep, so each steps
            // back one page and only leaves the screen from the first step.
            AppUtils.setDebouncedClickListener(binding.ivBack) {
                previousStep()
            }

            AppUtils.addBackPressCallback(this) {
                previousStep()
            }

            AppUtils.setDebouncedClickListener(binding.tvAction) {
                RequestTemplateCallback(this, 2)(it)
            }
            AppUtils.setDebouncedClickListener(binding.primaryButton) {
                forward = true // Đặt hướng tiến tới step tiếp theo
                view?.let { AppUtils.hideKeyboard(it) }
                // On the last step this places the order. A null index counts as 0, so the first
                // press moves to index 1.
                if (!viewModel.isLastStep()) {
                    viewModel.selectedIndex.value = (viewModel.selectedIndex.value ?: 0) + 1
                    updateStepContent(true)
                    // Resets the difficulty list to its top so a later visit to that step does not
                    // open part-way down.
                    binding.layoutDifficult.adHolder.scrollToPosition(0)
                } else RequestTemplateCallback(this, 3)(it)
            }
            binding.layoutListStyle.customText.addTextChangedListener(RequestTemplateTextWatcher(this, 1))
            binding.layoutListStyle.customText.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(textView)
                    true
                } else {
                    false
                }
            }
            // On the TEMPLETE step, whether the button is enabled depends on this text, so each
            // edit re-evaluates it.
            binding.layoutTemplete.edtTemplete.addTextChangedListener {
                updateNextButton()
            }
            binding.layoutTemplete.edtTemplete.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(textView)
                    true
                } else {
                    false
                }
            }

            // LiveData also delivers the current value once the view lifecycle is started, so code
            // 6 runs for the initial config as well as for later updates.
            viewModel.requestOrderConfig.observe(viewLifecycleOwner) {
                RequestTemplateCallback(this, 6)(it)
            }
        } else {
            binding.groupMultiStep.visibility = View.GONE
            binding.layoutRequest.root.visibility = View.VISIBLE
            // On the single-page layout there are no steps, so both the toolbar arrow and the
            // system back press leave the screen directly.
            binding.layoutRequest.toolbar.setNavigationOnClickListener {
                navigateBack()
            }
            AppUtils.addBackPressCallback(this) {
                navigateBack()
            }

            setupStyleOnly()
            setupRequestInput()
            AppUtils.setDebouncedClickListener(binding.layoutRequest.submitButton) {
                RequestTemplateCallback(this, 5)(it)
            }

            // The submit button is re-checked after each callback because the callback may change
            // the text field that gates it.
            viewModel.requestOrderConfig.observe(viewLifecycleOwner) {
                RequestTemplateCallback(this, 0)(it)
                updateSubmitButton()
            }
            viewModel.selectedStyle.observe(viewLifecycleOwner) {
                RequestTemplateCallback(this, 4)(it)
                updateSubmitButton()
            }
        }
    }

    /**
     * Example: at index 2 the index becomes 1 and the panels use the pop animations; at index 0,
     * or with a null index, the screen is left instead.
     */
    fun previousStep() {
        if ((viewModel.selectedIndex.value ?: 0) > 0) {
            forward = false
            view?.let { AppUtils.hideKeyboard(it) }
            val index = viewModel.selectedIndex
            val current = index.value ?: 0
            if (current > 0) {
                index.value = current - 1
            }
            updateStepContent(true)
        } else {
            navigateBack()
        }
    }

    /**
     * Returns without changing anything if either the current step or the config is null.
     * Otherwise it fills the title and subtitle from that step's config entry (empty when the
     * entry is null), highlights the indicator, sets the button label and swaps the visible panel.
     */
    fun updateStepContent(animate: Boolean) {
        val style = viewModel.currentStyle() ?: return
        val config = viewModel.requestOrderConfig.value ?: return

        with(binding) {
            when (style) {
                ListStyle.LIST_STYLE -> {
                    val step = config.listStyle
                    titleText.text = step?.title.orEmpty()
                    subtitleText.text = step?.desc.orEmpty()
                }

                ListStyle.DIFFICULT -> {
                    val step = config.difficult
                    titleText.text = step?.title.orEmpty()
                    subtitleText.text = step?.desc.orEmpty()
                }

                ListStyle.TEMPLETE -> {
                    val step = config.templete
                    titleText.text = step?.title.orEmpty()
                    subtitleText.text = step?.desc.orEmpty()
                    // The TEMPLETE step recaps the earlier choices as chips. Each chip is shown
                    // only if a value was chosen and that step is enabled in the config.
                    viewModel.requestOrderConfig.value?.let {
                        val style = viewModel.selectedStyle.value
                        val cStyle = it.listStyle
                        if (style != null && cStyle != null && cStyle.enable) {
                            layoutTemplete.lifecycleHelper.visibility = View.VISIBLE
                            layoutTemplete.tvChipStyle.text = viewModel.selectedStyleName()
                            // A custom style, or one with an empty url, gets a local drawable
                            // instead of a loaded image.
                            if (!style.isCustom() && style.url.isNotEmpty()) {
                                layoutTemplete.ivChipStyleIcon.loadEndpointImage(
                                    style.url
                                )
                            } else {
                                layoutTemplete.ivChipStyleIcon
                                    .setImageResource(2131231496)
                            }
                        } else {
                            layoutTemplete.lifecycleHelper.visibility = View.GONE
                        }
                        val dif = viewModel.difficultyState.value
                        val cDifficult = it.difficult
                        if (dif != null && cDifficult != null && cDifficult.enable) {
                            layoutTemplete.cardDifficulty.visibility = View.VISIBLE
                            layoutTemplete.tvChipDifficulty.text = dif.title
                            if (dif.url.isNotEmpty()) {
                                layoutTemplete.ivChipDifficultyIcon.loadEndpointImage(
                                    dif.url
                                )
                            } else {
                                layoutTemplete.ivChipDifficultyIcon
                                    .setImageResource(2131231415)
                            }
                        } else {
                            layoutTemplete.cardDifficulty.visibility = View.GONE
                        }
                    }
                }
            }
            // The indicator's children are matched to step indices by position. Example: with
            // three dots and index 1, only the middle dot gets the first background. A null index
            // highlights the first dot.
            val currentStep = viewModel.selectedIndex.value ?: 0
            for (i in 0 until stepIndicator.childCount) {
                val view = stepIndicator.getChildAt(i)
                if (i == currentStep) {
                    view.setBackgroundResource(2131231119)
                } else {
                    view.setBackgroundResource(2131231120)
                }
            }
        }
        // The last step gets its own label because the button places the order there instead of
        // moving on.
        val nextText =
            if (viewModel.isLastStep()) getString(2132018080) else getString(2132017316)
        binding.primaryButton.text = nextText
        val stepViewMap = mapOf(
            ListStyle.LIST_STYLE to binding.layoutListStyle.root,
            ListStyle.DIFFICULT to binding.layoutDifficult.root,
            ListStyle.TEMPLETE to binding.layoutTemplete.root
        )
        // The panel for the current step is shown, with an enter animation chosen by forward. Any
        // other panel that was visible plays an exit animation before it is set to GONE. Panels
        // that were already hidden get no animation. With animate false, only visibility changes.
        stepViewMap.forEach { (entryStyle, view) ->
            if (entryStyle == style) {
                if (animate) {
                    if (forward) {
                        view.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.enter_anim
                            )
                        )
                    } else {
                        view.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.pop_enter_anim
                            )
                        )
                    }
                }
                view.visibility = View.VISIBLE
            } else {
                if (view.visibility == View.VISIBLE && animate) {
                    if (forward) {
                        view.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.exit_anim
                            )
                        )
                    } else {
                        view.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.pop_exit_anim
                            )
                        )
                    }

                }
                view.visibility = View.GONE
            }
        }
        // Runs last so the button reflects the step that was just shown.
        updateNextButton()
    }

    /**
     * With no current step the button is disabled. The list and difficulty steps rely on
     * isSelectionValid. The template step needs non-blank text: "  " trims to empty and disables
     * the button. The tint switches between two colour resources to match.
     */
    fun updateNextButton() {
        val style = viewModel.currentStyle()
        val isEnable = when (style) {
            null -> false
            ListStyle.LIST_STYLE -> viewModel.isSelectionValid()
            ListStyle.DIFFICULT -> viewModel.isSelectionValid()
            ListStyle.TEMPLETE -> {
                binding.layoutTemplete.edtTemplete.text?.toString()?.trim().orEmpty().isNotEmpty()
            }
        }
        binding.primaryButton.apply {
            isEnabled = isEnable
            backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                if (isEnable) {
                    2131100679
                } else {
                    2131099905
                }
            )
        }
    }

    private fun setupSelectStyle() {
        // The style list is a three-column grid, and item clicks go to the callback with code 7.
        styleAdapter = PickerAdapter(RequestTemplateCallback(this, 7), 0.toByte())
        binding.layoutListStyle.infoRow.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.layoutListStyle.infoRow.adapter = styleAdapter
    }

    private fun setupStyleOnly() {
        // The single-page style grid has two columns, and its clicks use code 9.
        gridAdapter = PickerAdapter(RequestTemplateCallback(this, 9), ' ')
        binding.layoutRequest.styleGrid.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.layoutRequest.styleGrid.adapter = gridAdapter
    }

    private fun setupRequestInput() {
        // Each edit re-checks the submit button, which depends only on this field.
        binding.layoutRequest.customUri.addTextChangedListener {
            updateSubmitButton()
        }
        binding.layoutRequest.customUri.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AppUtils.hideKeyboard(textView)
                true
            } else {
                false
            }
        }
    }

    private fun setupSelectStep() {
        // The difficulty step uses a vertical list, and its clicks go to the callback with code 8.
        stepAdapter = PickerAdapter(RequestTemplateCallback(this, 8))
        binding.layoutDifficult.adHolder.layoutManager = LinearLayoutManager(requireContext())
        binding.layoutDifficult.adHolder.adapter = stepAdapter

    }

    /**
     * Uses the same rule as the template step: text that is empty after trimming disables the
     * button and gives it the disabled tint; any other character enables it.
     */
    fun updateSubmitButton() {
        val text = binding.layoutRequest.customUri.text?.toString()?.trim().orEmpty()
        val isEnable = text.isNotEmpty()
        binding.layoutRequest.submitButton.apply {
            isEnabled = isEnable
            backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                if (isEnable) {
                    2131100679
                } else {
                    2131099905
                }
            )
        }
    }
}
