package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace

import android.os.Looper
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Trace: the picture starts half see-through, as the view model's opacity says. */
@RunWith(RobolectricTestRunner::class)
class TraceFragmentTest {
    @Test
    fun opacityStartsInTheMiddle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.traceFragment, bundleOf("path" to "/sdcard/cat.png", "typePhoto" to TypePhoto.LOCAL))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as TraceFragment
        // The view model starts the opacity in the middle; slider and picture follow it
        assertEquals(50f, fragment.binding.slider.value, 0.001f)
        assertEquals(0.5f, fragment.binding.stickerView.alpha, 0.001f)
    }
}
