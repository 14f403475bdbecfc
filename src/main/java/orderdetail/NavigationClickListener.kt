package orderdetail

import androidx.lifecycle.lifecycleScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment
import kotlinx.coroutines.launch

/**
 * Leaving the order detail, by the toolbar's icon (kind 0) or the back press (kind 1): an order
 * not rated yet asks for its rating first ([rateOrder]).
 */
class NavigationClickListener(private val fragment: OrderDetailFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.lifecycleScope.launch { fragment.rateOrder() }
    }
}
