/*
 * Inflates the custom options dialog layout and wires its two option views to
 * DialogButtonClickListener, using index 0 for the primary option and 1 for the secondary.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.callbacks.StyleAdapter
import app.ui.binding.ProfileOptionsBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

class ProfileOptionsFragment : BaseBindingFragment<ProfileOptionsBinding>() {

    /**
     * Optional handlers for the two options, null until a caller sets them; the code in this class
     * never calls them itself.
     */
    var primaryAction: StyleAdapter? = null
    var secondaryAction: StyleAdapter? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileOptionsBinding {
        return ProfileOptionsBinding.bind(
            inflater.inflate(R.layout.options_custom_dialog_fragment, container, false)
        )
    }

    override fun setupViews() {
        binding!!.primaryOption.setOnClickListener(DialogButtonClickListener(this, 0))
        binding!!.secondaryOption.setOnClickListener(DialogButtonClickListener(this, 1))
    }
}
