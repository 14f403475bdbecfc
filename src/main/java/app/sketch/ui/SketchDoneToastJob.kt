/*
 * Shows a short toast with one of the fragment's string resources; the application instance is the
 * context, and a null instance throws.
 */
package app.sketch.ui

import android.widget.Toast
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment

public suspend fun sketchDoneToastJob(fragment: SketchDoneFragment): Unit {
  Toast.makeText(MainApplication.instance!!, fragment.getString(2132017600), Toast.LENGTH_SHORT).show()
}
