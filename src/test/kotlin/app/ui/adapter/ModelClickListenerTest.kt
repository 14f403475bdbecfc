/*
 * Builds a ModelItemViewHolder on an inflated card with two lambdas that record opened items and
 * favourite changes, then drives ModelClickListener directly. Built with 0 and clicked on the
 * image, the listener opens the item. Built with 1 and clicked on the favourite button, it flips
 * isFavourite, marks the button activated and stamps clickTime. It also passes the item and the
 * clicked view to the favourite callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.ads.MultiTypeHolder
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Model lists: a card opens its model, and its star toggles the model in and out of favourites. */
@RunWith(RobolectricTestRunner::class)
class ModelClickListenerTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * Items passed to the open callback, in call order.
     */
    private val opened = mutableListOf<ModelItem>()
    /**
     * For each favourite call, the item's isFavourite value at that moment, paired with the view
     * passed.
     */
    private val favourites = mutableListOf<Pair<Boolean, View>>()
    private val holder = ModelItemViewHolder(
        MultiTypeHolder.inflateCard(LayoutInflater.from(context), FrameLayout(context)),
        { opened += it },
        { item, view -> favourites += item.isFavourite to view }
    )

    @Test
    fun cardOpensAndStarTogglesFavourite() {
        val item = ModelItem(url = "https://host/cat/1.png")
        ModelClickListener(holder, item, 0).onClick(holder.binding.image)
        assertEquals(listOf(item), opened)

        val star = ModelClickListener(holder, item, 1)
        star.onClick(holder.binding.buttonFavorite)
        assertTrue(item.isFavourite)
        assertTrue(holder.binding.buttonFavorite.isActivated)
        // A positive clickTime shows that the toggle stamped a time.
        assertTrue(item.clickTime > 0)

        // A second click on the same listener turns the favourite off again; the callback sees
        // true and then false, so it runs after the flag is flipped.
        star.onClick(holder.binding.buttonFavorite)
        assertFalse(item.isFavourite)
        assertEquals(listOf(true, false), favourites.map { it.first })
        assertSame(holder.binding.buttonFavorite, favourites.last().second)
    }
}
