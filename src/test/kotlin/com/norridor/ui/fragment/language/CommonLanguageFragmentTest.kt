/*
 * Opens the language screen the way the one-pack paywall does, picks the second of three
 * languages, and applies it. It then checks the stored language code and that navigation went on
 * to the onboarding graph.
 */
package com.norridor.ui.fragment.language

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * Language choice: opened as the one-pack paywall opens the module (util.CommonUtils
 * navigateToOnboarding), a tapped language applied with the button is stored and the host's
 * onboarding follows.
 */
@RunWith(RobolectricTestRunner::class)
class CommonLanguageFragmentTest {
    /**
     * The default locale is captured when the test class is built, before any language is applied.
     * restoreLocale puts it back so later tests do not inherit the language set here.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun chosenLanguageIsStoredAndOnboardingFollows() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val config = OnboardingConfig(languages = listOf(Language.ENGLISH, Language.SPANISH, Language.FRANCAIS))
        // The first child fragment is the start destination, used as the screen to navigate from.
        // Index 1 of this list is SPANISH, so the expected stored code is "es".
        util.CommonUtils.navigateToOnboarding(host.childFragmentManager.fragments.first(), config)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.fragments.first() as CommonLanguageFragment
        val binding = screen.binding
        val list = binding.recyclerView

        // Tapping position 1 selects SPANISH.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val deadline = System.currentTimeMillis() + 60_000
        val adapter = list.adapter as languagelist.LanguageAdapter
        // The differ updates its list asynchronously, so the test waits until item 1 is checked.
        // "!= true" also covers a null isCheck.
        while (adapter.differ.currentList[1].isCheck != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        binding.categoryItem.btnCommonApplyLanguage.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The choice is read back from the "language_pref" store under "pref_language_code".
        val stored = activity.getSharedPreferences("language_pref", Context.MODE_PRIVATE).getString("pref_language_code", null)
        assertEquals("es", stored)
        assertEquals(R.id.nav_graph_onboarding, activity.navController.currentDestination!!.id)
    }
}
