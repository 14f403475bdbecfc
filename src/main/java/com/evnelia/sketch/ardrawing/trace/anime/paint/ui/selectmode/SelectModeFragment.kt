/*
 * Shows a carousel of drawing modes, lets the user page to one, then opens the trace or sketch
 * screen for the image passed in the navigation arguments. setupViews fills the adapter with
 * ModeSelect.LIST_MODE and shows or hides the support button. bindListeners wires paging so the
 * adapter tracks the current page. The continue button reads the adapter's selected item, stores
 * the chosen mode through the view model, and forwards path and typePhoto unchanged to the next
 * screen.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CustomerSupportPlacement
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModeSelect
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypeDraw
import databinding.SelectModeBinding
import extensions.addBackPressCallback
import extensions.logEvent
import extensions.navigateTo
import extensions.safeNavigateUp
import extensions.setDebouncedClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.addPageCallback
import selectmode.ModeSelectedAdapter
import app.list.SelectModeFragmentArgs
import app.home.MainViewModel as SelectModeViewModel
import app.pool.hide
import app.pool.show

class SelectModeFragment : BaseFragment<SelectModeBinding>() {

    private val viewModel: SelectModeViewModel by viewModel()

    val navArgs: SelectModeFragmentArgs by navArgs()

    /**
     * Read from the arguments only on first access, which happens when continuing to a draw
     * screen.
     */
    private val typePhoto by lazy { navArgs.typePhoto }
    private val path by lazy { navArgs.path }

    /**
     * Null until setupViews creates it, and every use goes through ?., so a missing adapter is
     * skipped rather than throwing.
     */
    private var adapter: ModeSelectedAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = SelectModeBinding.inflate(inflater, container, false)

    override fun setupViews() {
        logEvent("select_mode_show")

        adapter = ModeSelectedAdapter {}
        binding.carousel.setAdapter(adapter)
        adapter?.submitList(ModeSelect.LIST_MODE)
        if (viewModel.isCustomerSupportShown(CustomerSupportPlacement.LOCATION_SELECT_MODE)) {
            binding.btnCustomerSupport.show()
        } else {
            binding.btnCustomerSupport.hide()
        }
    }

    override fun bindListeners() {
        with(binding) {
            btnCustomerSupport.setDebouncedClick {
                AIAssistantSupport(requireActivity()).show(AnalyticsConstant.SCREEN_SELECT_MODE)
            }
            btnContinue.setDebouncedClick {
                navigateToDrawMode()
            }
            // Each page change marks that position in the adapter, which is the item
            // navigateToDrawMode later finds through isSelected.
            carousel.viewPager2.addPageCallback { position ->
                adapter?.updateSelectedPosition(position)
            }
            toolbar.setOnNavigationIconClick {
                findNavController().safeNavigateUp()
            }
            addBackPressCallback {
                findNavController().safeNavigateUp()
            }
        }
    }

    private fun navigateToDrawMode() {
        val selectedTypeDraw = adapter?.currentList?.find { it.isSelected }?.typeDraw
        // Only an explicit TRACE selection goes to trace mode; SKETCH, no selected item or a null
        // adapter all fall through to the sketch branch.
        if (selectedTypeDraw == TypeDraw.TRACE) {
            viewModel.setMode(TypeDraw.TRACE)
            val directions = SelectModeFragmentDirections.actionSelectModeFragmentToTraceMode(
                path, typePhoto
            )
            navigateTo(directions.actionId, directions.arguments)
        } else {
            viewModel.setMode(TypeDraw.SKETCH)
            val directions = SelectModeFragmentDirections.actionSelectModeFragmentToSketchMode(
                path, typePhoto
            )
            navigateTo(directions.actionId, directions.arguments)
        }
    }
}
