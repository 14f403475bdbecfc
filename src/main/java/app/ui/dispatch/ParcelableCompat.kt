/*
 * Reads the onboarding config from a Bundle with the typed getParcelable available from API 33.
 * LazyOnboardSource calls it only on those versions.
 */
package app.ui.dispatch

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem

/** Typed parcelable lookup for API 33 and above. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ParcelableCompat {
    fun getParcelableConfig(arguments: Bundle): OnboardConfigItem? =
        arguments.getParcelable("KEY_OB_CONFIG_ITEM", OnboardConfigItem::class.java)
}
