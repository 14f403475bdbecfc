package orderdetail

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import kotlin.coroutines.Continuation
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment

fun OrderDetailFragment.showSketchImages(sketchImages: List<ModelItem>) {
    sketchImageAdapter.submitList(sketchImages)
    val isEmpty = sketchImages.isEmpty()
    // The empty placeholder shows only when the list is empty and submitting is not true; null
    // counts as not submitting.
    requireBinding().layoutEmpty.visibility =
        if (isEmpty && viewModel.submitting.value != true) View.VISIBLE else View.GONE
    requireBinding().recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
}

/** Shows each list of the order's sketches as it arrives (the collector of `ratedOrders`). */
class SketchImagesCoroutine(private val fragment: OrderDetailFragment, private val continuation: Continuation<*>?) :
    suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) = fragment.showSketchImages(value as List<ModelItem>)
}

/** Shows each message the order's rating flow sends (the collector of `ratingEvents`). */
class ShowMessageCoroutine(private val fragment: OrderDetailFragment, private val continuation: Continuation<*>?) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = fragment.showMessage(value as Int)
}
