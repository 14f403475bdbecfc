/*
 * Opens home, taps the drawer's language item, taps the row at adapter position 1 and confirms
 * with the toolbar's options button. It then checks that navigation went back to home and that the
 * choice was written to the language_selection_pref preferences under selected_language_id. The
 * JVM default locale is captured when the test instance is built and restored after the test, so a
 * locale change made while choosing cannot carry into later tests.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.language

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * Language choice from home's drawer: a tapped row, confirmed with the toolbar's button, is kept
 * (the screen shows it chosen when it opens again) and home follows.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun chosenLanguageIsKeptAndHomeFollows() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.homeFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.languageItem.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as LanguageFragment

        // Row 1 is expected to be the entry with id "id_indonesia", so this depends on the
        // language list's order.
        screen.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The options button is looked up inside the toolbar's own view tree.
        screen.binding.toolbar.findViewById<android.view.View>(R.id.options_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
        val kept = activity.getSharedPreferences("language_selection_pref", Context.MODE_PRIVATE)
        assertEquals("id_indonesia", kept.getString("selected_language_id", null))
    }
}
