/*
 * Fragment that inflates a frame layout with one button and, when listeners are set up, sends
 * clicks on that action button to ViewClickHandler with code 4.
 */
package app.sketch.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dispatch3.ViewClickHandler
import app.ui.binding.FrameButtonBinding
import app.base.BaseBindingFragment

class ButtonBindingDelegate : BaseBindingFragment<FrameButtonBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FrameButtonBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        binding.actionButton.setOnClickListener(
            ViewClickHandler(this, 4)
        )
    }
}
