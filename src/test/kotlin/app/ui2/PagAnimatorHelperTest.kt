/*
 * Loads the splash PAG animation into the splash layout's view and checks that a copy is left in
 * the cache, then checks that unknown or blank names report failure.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import databinding.SplashBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Splash: the splash animation is copied out of the assets into the cache and played. */
@RunWith(RobolectricTestRunner::class)
class PagAnimatorHelperTest {
    @Test
    fun splashAnimationLoadsFromAssetsAndMissingOnesDoNot() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The layout is inflated under AppTheme so that the views' themed attributes resolve
        // without an activity.
        val binding = SplashBinding.inflate(LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)))

        assertTrue(PagAnimatorHelper.loadPagIntoView(binding.video, context, "animation_splash"))
        assertTrue(File(context.cacheDir, "pag/animation_splash.pag").length() > 0)
        // The same loader is called as an extension on the view; an unknown name and a blank one
        // both return false.
        assertFalse(binding.video.loadPagIntoView(context, "no_such_animation"))
        assertFalse(binding.video.loadPagIntoView(context, " "))
    }
}
