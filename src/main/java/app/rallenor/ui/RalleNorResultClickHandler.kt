package app.rallenor.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import app.helpers.AppUtils
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorResultFragment
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

// Actions of RalleNorResultFragment
// case 0 runs when the result image is loaded; the click cases 1–5 are in RalleNorResultClickHandlerLeftOut
internal class RalleNorResultClickHandler(private val fragment: RalleNorResultFragment, private val caseIndex: Int) : (Any?) -> Unit {

    /**
     * Case 0 receives the loaded Drawable.
     */
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> { // load-success continuation (fade-in)
                it as Drawable
                fragment.fadeInResult()
                return Unit
            }
        }
    }
}
