package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.language

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The language list restores the saved row, and a tap on another row selects it. */
@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    @Test
    fun restoresSavedLanguageAndSelectsTappedRow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getSharedPreferences("language_selection_pref", 0).edit()
            .putString("selected_language_id", "fr_france").commit()
        activity.navController.navigate(R.id.languageFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first() as LanguageFragment
        assertEquals("fr_france", fragment.selectedItem!!.id)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("in_india", fragment.selectedItem!!.id)
    }
}
