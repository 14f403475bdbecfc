/*
 * Opens the FAQ destination directly on a freshly set-up main activity and reads the list through
 * the fragment's binding. The adapter's item count must equal FaqData.getFaqList().size. Clicking
 * row 1 must make that row's answer view visible.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.faq

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FaqData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** FAQ, opened from the home drawer: lists its sections and questions, and a tap opens an answer. */
@RunWith(RobolectricTestRunner::class)
class FaqFragmentTest {
    @Test
    fun listsTheQuestionsAndOpensAnAnswer() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // Sets up WorkManager once per process with an executor that runs each task inline on the
        // calling thread. The isInitialized guard matters because a second initialize call throws.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.faqFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val recycler = (host.childFragmentManager.primaryNavigationFragment as FaqFragment).binding.recyclerView
        // This is a one-to-one check, so the adapter may add or drop no rows beyond the FAQ data's
        // own entries.
        assertEquals(FaqData.getFaqList().size, recycler.adapter!!.itemCount)

        // Row 1 is the first question, under the camera section
        val row = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(app.getString(R.string.faq_q1_title), row.findViewById<TextView>(R.id.tvFaqTitle).text.toString())
        row.performClick()
        // The click is checked on the same row view with no looper idle in between, so the click
        // handler itself must show the answer synchronously.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvFaqAnswer).visibility)
    }
}
