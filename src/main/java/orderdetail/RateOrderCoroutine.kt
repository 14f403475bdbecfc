/*
 * Finishes the order-detail screen with a rating prompt. An already rated order just pops back;
 * otherwise a rating dialog opens.
 */
package orderdetail

import app.dialog.RateOrderDialog
import app.navigation.popBackStackSafely
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment

suspend fun OrderDetailFragment.rateOrder() {
    if (viewModel.ratedOrderRepository.isOrderRated(args.orderId)) {
        popBackStackSafely()
    } else {
        RateOrderDialog().apply {
            // Kind 2 reaches the callback's rating branch, which rates, then pops back; closing
            // without choosing only pops.
            setSelectedListener(
                OrderDetailCallback(
                    this@rateOrder,
                    2
                )
            )
            setCloseListener { this@rateOrder.popBackStackSafely() }
            setPosition("order_detail")
        }.show(childFragmentManager, "RateOrderDialog")
    }
}
