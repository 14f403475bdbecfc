/*
 * Shows a bottom sheet with a single action button, inflated from bottom_sheet_action_btn. Tapping
 * the button finishes the hosting activity, not just this fragment.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.ui.binding.ActionButtonBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

class FeedbackIntroFragment : BaseBindingFragment<ActionButtonBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActionButtonBinding {
        return ActionButtonBinding.bind(inflater.inflate(R.layout.bottom_sheet_action_btn, container, false))
    }

    override fun setupListeners() {
        binding.btnAction.setOnClickListener {
            requireActivity().finish()
        }
    }
}
