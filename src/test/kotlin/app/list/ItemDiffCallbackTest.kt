/*
 * Checks ItemDiffCallback as a list adapter uses it: two items can be the same item while their
 * contents differ. For offline categories, a change limited to download progress yields a
 * DownloadProgress payload, so only that part is rebound.
 */
package app.list

import app.ui.adapter.DownloadProgress
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModeSelect
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The list diffing: identity, changed content, and the partial rebind of a download row. */
class ItemDiffCallbackTest {

    @Test
    fun toggledSelectionIsTheSameModeWithNewContent() {
        val diff = ItemDiffCallback<ModeSelect>(0)
        // LIST_MODE destructures into its first two entries, which are two different modes.
        val (sketch, trace) = ModeSelect.LIST_MODE
        // Differs from sketch only in isSelected, so it must keep the identity but count as
        // changed content.
        val unselected = sketch.copy(isSelected = false)

        assertTrue(diff.areItemsTheSame(sketch, unselected))
        assertFalse(diff.areContentsTheSame(sketch, unselected))
        assertTrue(diff.areContentsTheSame(sketch, sketch.copy()))
        assertFalse(diff.areItemsTheSame(sketch, trace))
    }

    @Test
    fun downloadProgressRebindsOnlyTheDownloadState() {
        val diff = ItemDiffCallback<OfflineCategory>(3)
        val category = OfflineCategory.DEFAULT
        // Only progressDownload changes, so the payload must carry the new item.
        val progressed = category.copy(progressDownload = 55)

        assertTrue(diff.areItemsTheSame(category, progressed))
        assertFalse(diff.areContentsTheSame(category, progressed))
        assertEquals(DownloadProgress(progressed), diff.getChangePayload(category, progressed))
        // A title change is not a progress-only change, so no payload is given and the row is
        // rebound in full.
        assertNull(diff.getChangePayload(category, category.copy(title = "Cats")))
    }
}
