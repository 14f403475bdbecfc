/*
 * Handles clicks on the emoji-mix result screen, and caseIndex picks which one: two ways of
 * preparing the saved result on a background dispatcher, sharing it, using it as the picked photo,
 * or going back. Each case first casts the clicked view to the type its button has, so a wrong
 * view throws ClassCastException. The first three ask the fragment to save the result file, and do
 * nothing when it returns null.
 */
package app.rallenor.ui

// Cases moved unchanged out of RalleNorResultClickHandler.kt; this file stays out of the build. The
// result screen binds its own save, share and back clicks; nothing in the app constructs the
// handler with these numbers, and they wait on classes this version does not hold.

import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import app.ads6.ErrorLoggingHandler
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

internal class RalleNorResultClickHandlerLeftOut(private val fragment: RalleNorResultFragment, private val caseIndex: Int) {
    fun invoke(it: Any?): Any? {
        when (caseIndex) {
            1 -> {
                it as MaterialCardView
                val f = fragment.saveResultFile()
                // A new scope on the IO dispatcher with its own error-logging handler, so the work
                // is not cancelled along with the fragment.
                if (f != null) CoroutineScope(Dispatchers.IO.plus(ErrorLoggingHandler(CoroutineExceptionHandler.Key, 2))).launch(block = PrepareResultFileCoroutine(f, fragment))
                return Unit
            }
            2 -> {
                it as MaterialCardView
                val f2 = fragment.saveResultFile()
                if (f2 != null) AppUtils.launchInFragment(fragment, Dispatchers.IO, PrepareResultFileAltCoroutine(f2, fragment), 2)
                return Unit
            }
            3 -> { // share
                it as MaterialCardView
                val f3 = fragment.saveResultFile()
                if (f3 != null) {
                    // Without an attached activity the share is dropped silently.
                    val ctx = fragment.activity ?: return Unit
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "image/*"
                    // The file is exposed through the app's FileProvider authority read from a
                    // string resource, so receiving apps get a content URI instead of a file path.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(ctx, ctx.getString(2132017544), File(f3.absolutePath)))
                    ctx.startActivity(Intent.createChooser(intent, "Share via"))
                }
                return Unit
            }
            4 -> { // use the result
                it as LinearLayout
                val id = fragment.viewModel.value.selected.value
                // A null or empty selection posts nothing; mode 2 marks the photo as local, any
                // other mode as remote.
                if (id != null && id.length != 0) {
                    AppUtils.postFragmentResult(fragment, R.id.selectModeFragment, SelectModeFragmentArgs(null, if (fragment.mode.value == 2) TypePhoto.LOCAL else TypePhoto.REMOTE, id).toBundle())
                }
                return Unit
            }
            else -> { // back
                it as CardView
                AppUtils.navigateBack(fragment)
                return Unit
            }
        }
        return Unit
    }
}
