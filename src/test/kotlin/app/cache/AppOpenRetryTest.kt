package app.cache

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads3.AppOpenManager
import com.google.android.gms.ads.FullScreenPlaceholder
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An app-open unit that fails to load hands the rest of its unit list to the next load. */
@RunWith(RobolectricTestRunner::class)
class AppOpenRetryTest {
    @Test
    fun failedUnitRetriesWithTheRestOfTheList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val manager = AppOpenManager(app)
        val callback = CaptureCallback(15, manager, "open_app")
        val holder = CacheHolder(callback, listOf("unit-a", "unit-b"), manager, "unit-a", 5)

        holder.onError(NullPointerException("Load ad error no fill"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FullScreenPlaceholder.LOAD_DELAY_MILLIS + 50))
        assertNotNull(manager.ad)
    }

    @Test
    fun lastFailedUnitEndsTheLoad() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val manager = AppOpenManager(app)
        val holder = CacheHolder(CaptureCallback(15, manager, "open_app"), listOf("unit-a"), manager, "unit-a", 5)

        holder.onError(NullPointerException("Load ad error no fill"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FullScreenPlaceholder.LOAD_DELAY_MILLIS + 50))
        assertNull(manager.ad)
    }
}
