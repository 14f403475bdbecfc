package app.sketch.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.helpers.AppUtils
import app.ui.binding.SketchLoadingBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * Loading popup whose close and cancel buttons both dismiss it through dismissLoading.
 */
class SketchLoadingDialog :
    BaseBindingFragment<SketchLoadingBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SketchLoadingBinding {
        return SketchLoadingBinding.bind(
            inflater.inflate(
                R.layout.sketch_loading, container, false
            )
        )
    }

    override fun bindListeners() {
        // The binding!! check throws if listeners are bound while the binding is null.
        with(binding!!) {
            btnClose.setOnClickListener {
                dismissLoading()
            }

            btnCancel.setOnClickListener {
                dismissLoading()
            }
        }
    }

    /** Closes the dialog once the picture has loaded, or failed to. */
    fun dismissLoading() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
