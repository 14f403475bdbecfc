package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every view binding class of the build inflates its layout: each looks up the views it binds
 * and throws naming the first one its layout lacks. MainActivity's own layout holds the nav host
 * fragment, which inflates only inside its activity (MainActivityTest).
 */
@RunWith(RobolectricTestRunner::class)
class AllBindingsInflateTest {
    @Test
    fun everyBindingFindsItsViews() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        val root = File("target/classes")
        var inflated = 0
        val failures = root.walk().filter { it.name.endsWith("Binding.class") && '$' !in it.name }
            .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .map { Class.forName(it) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
            .filter { it.simpleName != "ActivityMainBinding" }
            .onEach { inflated++ }
            .mapNotNull { type ->
                val inflate = runCatching { type.getMethod("inflate", LayoutInflater::class.java) }.getOrNull()
                    ?: return@mapNotNull null
                runCatching { inflate.invoke(null, inflater) }.exceptionOrNull()?.let { "${type.name}: ${it.cause ?: it}" }
            }.toList()
        assertEquals(emptyList<String>(), failures)
        assertTrue("only $inflated bindings found", inflated > 90)
    }
}
