/*
 * Checks ImageLoader.loadImage while offline, by giving the shadow ConnectivityManager no active
 * network. Both calls pass domainIndex 1. While DomainRegistry holds no domains, the call leaves
 * the view empty and reports nothing. Once one domain is added, the same call shows the
 * placeholder and reports NO_INTERNET to the error callback.
 */
package app.imageload

import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.content.Context
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.bg.common.loadimage.VeltelixDomain
import domains.DomainRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Endpoint images: no request past the last domain, and the placeholder while offline. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun clearDomains() {
        // Resets the shared registry singleton so the domain added here does not leak into other
        // tests.
        DomainRegistry.instance = null
    }

    @Test
    fun offlineShowsThePlaceholderAndReportsNoInternetOnlyWhileADomainIsLeft() {
        val view = ImageView(context)
        val placeholder = ColorDrawable(0xFF888888.toInt())
        val errors = ArrayList<String?>()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to code that checks connectivity.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        ImageLoader.loadImage(context, view, "cat.webp", placeholder, null, { errors.add(it.message) }, domainIndex = 1)
        // With no domain registered, nothing is drawn and the error callback is never called.
        assertNull(view.drawable)
        assertEquals(emptyList<String?>(), errors)

        // Registers one domain; the view must then show the very placeholder instance, and the
        // callback must get NO_INTERNET exactly once.
        DomainRegistry.getInstance().domains.add(VeltelixDomain(1, "http://127.0.0.1:1/", null))
        ImageLoader.loadImage(context, view, "cat.webp", placeholder, null, { errors.add(it.message) }, domainIndex = 1)
        assertSame(placeholder, view.drawable)
        assertEquals(listOf("NO_INTERNET"), errors)
    }
}
