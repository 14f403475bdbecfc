package app.dispatch3

import android.widget.Toast
import app.ads.util.AdUtils
import app.helpers.AppUtils
import app.levelup.LevelUpActionFunction
import app.profile.PhotoAlbumProfileDialogFragment
import app.mediation.support.ActionRunnable
import app.ui2.AdTaskRunnable
import app.consent.ConsentNextStep
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import java.io.File
import app.dispatch2.DispatchingSupplier
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment

/**
 * Runs the action picked by kind. The target must have the type that kind casts to, or run throws
 * ClassCastException. Any other kind does nothing. As a [ConsentNextStep] (kind 25, the launch's
 * ads task) it runs once the consent form is answered.
 */
class SwitchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable, ConsentNextStep {
    override fun run() {
        when (kind) {
            5 -> AppUtils.postFragmentResult(target as ValdeTorFragment, R.id.homePlanFragment2, null)
            7 -> { val fragment = target as PhotoAlbumProfileDialogFragment; AdUtils.saveImageToGallery(File(fragment.imagePath.value as String)); Toast.makeText(MainApplication.instance!!, fragment.getString(R.string.image_saved_successfully), Toast.LENGTH_SHORT).show() }
            13 -> AppUtils.whenViewReady(target as SplashFragment, DispatchingSupplier(target, 9))
            17 -> (target as Runnable).run()
            // Kinds 18, 19 and 26 accept a null target; kind 20 does not.
            18 -> ((target as LevelUpActionFunction?)?.invoke())
            19 -> ((target as LevelUpActionFunction?)?.invoke())
            20 -> (target as LevelUpActionFunction).invoke()
            25 -> (target as AdTaskRunnable).run()
            26 -> ((target as ActionRunnable?)?.run())
        }
    }
}
