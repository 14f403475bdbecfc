/*
 * Handles the order-detail screen's one-argument callbacks, picking the action by kind: opening a
 * clicked sketch, toggling the progress bar, or rating the order. The argument is cast to the type
 * each kind expects, so a value of the wrong type throws ClassCastException. Rating sends the
 * chosen value with the order id from the fragment's arguments, then leaves the screen.
 */
package orderdetail

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.list.SelectModeFragmentArgs
import app.navigation.navigateSafe
import app.navigation.popBackStackSafely
import app.sketch.ui.SketchVariantBFragmentArgs
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FeatureFrom
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypeDraw
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment
import java.io.Serializable

// kind 0: sketch item clicked, kind 1: loading state changed, otherwise: rating chosen
class OrderDetailCallback(
    val fragment: OrderDetailFragment,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * Counts the click for this url, stamps its click time and marks the feature source as
     * MY_REQUEST before navigating. It opens mode selection when trace is enabled; otherwise it
     * sets sketch mode and opens either the recommend variant or the default sketch screen.
     */
    private fun invokeOnItemClick(model: ModelItem) {
        AppPrefs.incrementModelCount(model.url)
        model.clickTime = System.currentTimeMillis()
        fragment.requestViewModel.setFeatureFrom(FeatureFrom.MY_REQUEST)
        val url = model.url
        val typePhoto = TypePhoto.REMOTE
        if (AppConfigs.isTraceEnabled()) {
            fragment.navigateSafe(2131363311, SelectModeFragmentArgs(null, typePhoto, url).toBundle())
        } else {
            fragment.requestViewModel.setMode(TypeDraw.SKETCH)
            if (AppConfigs.isShowRecommend()) {
                fragment.navigateSafe(2131363342, SketchVariantBFragmentArgs(null, typePhoto, url).toBundle())
            } else {
                // Arguments of the default sketch screen
                val bundle = Bundle()
                bundle.putString("path", url)
                // TypePhoto is stored under "typePhoto" as Parcelable if it implements that, else
                // as Serializable; if it is neither, the navigation is abandoned by throwing.
                if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    bundle.putParcelable("typePhoto", typePhoto as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    bundle.putSerializable("typePhoto", typePhoto as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                fragment.navigateSafe(2131363339, bundle)
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as ModelItem
                invokeOnItemClick(p1)
            }

            1 -> {
                p1 as Boolean
                fragment.requireBinding().progressBar.visibility = if (p1) View.VISIBLE else View.GONE
            }

            else -> {
                p1 as Int
                fragment.viewModel.rateOrder(
                    fragment.args.orderId,
                    p1
                )
                // Popped right after the rating is sent, so choosing a rating in the dialog also
                // closes this screen.
                fragment.popBackStackSafely()
            }
        }
    }
}
