/*
 * Returns, on each call, one object tied to an order-detail fragment, picked by kind: its host
 * activity, its arguments bundle, or the fragment itself.
 */
package orderdetail

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment

class FragmentProvider(
    val fragment: OrderDetailFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return fragment.requireActivity()
            }

            1 -> {
                // Missing arguments throw here instead of yielding null, because the function type
                // promises a non-null Any.
                return fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
            }

            else -> {
                return fragment
            }
        }
    }
}
