/*
 * Each instance binds one caseIndex to the fragment. invoke casts the clicked view to the type
 * that case expects, then asks AppUtils either to post to a destination id or to navigate back.
 */
package app.rallenor.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorHomeFragment

// Click actions of RalleNorHomeFragment
internal class RalleNorHomeClickHandler(private val fragment: RalleNorHomeFragment, private val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Cases 0 and 1 open ralleNorFragment and ralleNor3Fragment with no arguments; every other
     * index is the back action.
     */
    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // A view of another type throws ClassCastException before anything is posted.
                it as AppCompatImageView
                AppUtils.postFragmentResult(fragment, R.id.ralleNorFragment, null)
                return Unit
            }
            1 -> {
                it as AppCompatImageView
                AppUtils.postFragmentResult(fragment, R.id.ralleNor3Fragment, null)
                return Unit
            }
            else -> {
                // Unlike the other cases, this one expects a CardView, so it must be attached to a
                // card view.
                it as CardView
                AppUtils.navigateBackTo(fragment, 2131362736)
                return Unit
            }
        }
    }
}
