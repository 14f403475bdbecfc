/*
 * Supplies a value on invoke: action 0 returns the host activity, and any other action resolves
 * AppRepository from the fragment's Koin scope.
 */
package camera

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment

import data.repository.AppRepository

import org.koin.android.ext.android.getKoinScope

class CameraLazyProvider(
    val fragment: CameraFragment,
    val action: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (action) {
            0 -> fragment.requireActivity()
            else -> fragment.getKoinScope().get<AppRepository>()
        }
    }
}
