/*
 * Runs the emoji-mix flow end to end against a local StubServer serving files from
 * stubs/server/data. It points the app at the server through the stub.server.url system property,
 * walks from home to the drawing destination and taps the emoji-merge entry. It then picks one
 * emoji from each of the first two picker pages and opens the result screen. Every lookup goes
 * through waitFor, because views and images appear asynchronously. The @After method clears the
 * property and stops the server so later tests start without them.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor

import android.graphics.drawable.PictureDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.rallenor.ui.EmojiPickerFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import databinding.EmojiMixResultBinding
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Paths
import java.time.Duration

/** From the category screen's entry, two emojis, shown as their pictures, picked on the two-slot screen give their mix, fetched from the image host, on the result screen. */
@RunWith(RobolectricTestRunner::class)
class RalleNor2FragmentTest {
    /**
     * Port 0 lets the server take any free port, and its actual address is read back with url().
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @After
    fun stop() {
        System.clearProperty("stub.server.url")
        server.stop()
    }

    /**
     * Returns the first non-null value of find, checking about every 25 ms for up to sixty
     * seconds, or null on timeout. On a timeout the callers' !! turns it into an immediate failure
     * rather than a hang.
     */
    private fun <T> waitFor(find: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            find()?.let { return it }
            Thread.sleep(25)
            // The real sleep gives other threads time to finish. The idleFor advances the looper
            // clock by 25 ms so posted and delayed main-thread work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        }
        return null
    }

    @Test
    fun pickedPairShowsItsMix() {
        // Set before the activity is built, so the address is already in place when the app
        // starts.
        System.setProperty("stub.server.url", server.url())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home is pushed before the drawing destination, so the category screen sits on top of it
        // in the back stack.
        activity.navController.navigate(R.id.homeFragment)
        activity.navController.navigate(R.id.drawingFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The category screen's emoji-mix entry, shown under config_emoji_mix's variant vA.
        waitFor {
            (host.childFragmentManager.primaryNavigationFragment as? ListCategoryFragment)?.view
                ?.findViewById<View>(R.id.layoutEmojiMerge)?.takeIf { it.visibility == View.VISIBLE }
        }!!.performClick()
        val mix = waitFor { host.childFragmentManager.primaryNavigationFragment as? RalleNor2Fragment }!!
        // The cat of the animals pack, then the rose of the flowers pack.
        for ((page, position) in listOf(0 to 0, 1 to 0)) {
            // The pairs are pager page and adapter position: position 0 on page 0, then position 0
            // on page 1.
            mix.binding.q.currentItem = page
            // FragmentStateAdapter tags its fragments "f" plus the item id, which equals the
            // position for default ids. The picker's root may be the RecyclerView itself or
            // contain one with id emojiRecycler, and both are tried.
            val row = waitFor {
                val picker: Fragment? = mix.childFragmentManager.findFragmentByTag("f$page")
                ((picker as? EmojiPickerFragment)?.view as? RecyclerView
                    ?: picker?.view?.findViewById<RecyclerView>(R.id.emojiRecycler))?.findViewHolderForAdapterPosition(position)
            }!!
            // The row shows its emoji, an SVG from the emoji host, as a picture.
            assertNotNull(waitFor { row.itemView.findViewById<ImageView>(R.id.ivEmoji)?.drawable as? PictureDrawable })
            // A one-second idle lets the pick settle before the next page is selected.
            row.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // Both slots show their emoji.
        assertNotNull(waitFor { mix.binding.h.drawable as? PictureDrawable })
        assertNotNull(waitFor { mix.binding.j.drawable as? PictureDrawable })
        mix.binding.c.performClick()
        // Null until RalleNorResultFragment is primary and its resultImage has a drawable. The
        // view is bound through EmojiMixResultBinding to reach that image.
        val image = waitFor {
            val result = host.childFragmentManager.primaryNavigationFragment as? RalleNorResultFragment
            result?.view?.let { EmojiMixResultBinding.bind(it).resultImage.drawable }
        }
        assertNotNull(image)
    }
}
