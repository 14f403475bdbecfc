/*
 * Zero-argument supplier for a ListDevicePhotoFragment that picks by type: 0 gives its activity, 1
 * the result of a call on the fragment's Koin scope given AppRepository's class, and any other
 * value the fragment itself.
 */
package app.ui.category

import app.ads6.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment
import data.repository.AppRepository
import kotlin.jvm.internal.Lambda

internal class DevicePhotoDependencyProvider(
    private val fragment: ListDevicePhotoFragment,
    private val type: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val activity = fragment.requireActivity()
                return activity
            }
            1 -> return AppUtils.getKoinScope(fragment).a(null, AppRepository::class, null)
            else -> return fragment
        }
    }
}
