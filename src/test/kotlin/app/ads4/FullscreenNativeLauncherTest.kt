package app.ads4

import ads.config.AdConfig
import ads.config.AdConfigManager
import androidx.appcompat.app.AppCompatActivity
import callbacks.CompletionCallback
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A full-screen native ad opens its own screen, and its close lets the caller's flow go on once. */
@RunWith(RobolectricTestRunner::class)
class FullscreenNativeLauncherTest {
    @Test
    fun fullScreenNativeOpensItsScreenAndCloseLetsTheFlowGoOn() {
        val events = ArrayList<String>()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdConfigManager.getInstance(activity).setConfig(AdConfig())
        FullscreenNativeLauncher(activity, "home", "fsn_home")
            .show(activity, "home", CompletionCallback { events.add("next screen") })

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenNativeActivity::class.java.name, started.component?.className)
        assertEquals("fsn_home", started.getStringExtra("BUNDLE_AD_ITEM_KEY"))

        EventBus.getDefault().post(OnFullScreenAdDismiss())
        EventBus.getDefault().post(OnFullScreenAdDismiss())
        assertEquals(listOf("next screen"), events)
    }
}
