package orderdetail

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment

fun OrderDetailFragment.showSketchImages(sketchImages: List<ModelItem>) {
    sketchImageAdapter.submitList(sketchImages)
    val isEmpty = sketchImages.isEmpty()
    // The empty placeholder shows only when the list is empty and submitting is not true; null
    // counts as not submitting.
    requireBinding().layoutEmpty.visibility =
        if (isEmpty && viewModel.submitting.value != true) View.VISIBLE else View.GONE
    requireBinding().rvSketchImages.visibility = if (isEmpty) View.GONE else View.VISIBLE
}
