package app.ads4

import adlist.Options
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The list that mixes native ads into the lessons keeps every lesson, up to the last one. */
@RunWith(RobolectricTestRunner::class)
class AdInsertingAdapterTest {
    @Test
    fun everyWrappedItemKeepsARow() {
        val lessons = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 9
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // As the lesson list sets it up: an ad first, then one after every four lessons
        val options = Options(lessons, Fragment(), "native_detail", 0).apply { firstAdPosition = 0; adInterval = 5 }
        val adapter = AdInsertingAdapter(options)

        assertEquals(12, adapter.itemCount)
        val lessonRows = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) != 900 }
        assertEquals((0 until 9).toList(), lessonRows.map { adapter.toWrappedPosition(it) })
    }
}
