/*
 * Shows a short toast with a variant-A string resource, using the application instance as context;
 * getString needs the fragment attached.
 */
package app.sketch.ui

import android.widget.Toast
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

public suspend fun sketchVariantAToastJob(fragment: SketchVariantAFragment): Unit {
  Toast.makeText(MainApplication.instance!!, fragment.getString(2132018006), Toast.LENGTH_SHORT).show()
}
