/*
 * Runs as a suspend collector of the offer's benefits: each emitted value is cast to a List of
 * IapBenefit, and the column inside the fragment's binding is rebuilt from scratch.
 */
package offer

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapBenefit
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment
import kotlin.coroutines.Continuation

/**
 * Lists the offer's benefits in the paywall's benefits column, one item_iap_benefit row with its
 * title each, replacing the rows shown before.
 */
class BenefitsCollector(
    val fragment: IapLimitedOfferFragment,
    completion: Continuation<Any?>? = null,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(benefits: Any?) {
        val column = fragment.binding.root.findViewById<LinearLayout>(R.id.view_03ce)
        // Clearing first keeps rows from an earlier emission from piling up: two emissions of
        // three benefits leave three rows, not six.
        column.removeAllViews()
        @Suppress("UNCHECKED_CAST")
        for (benefit in benefits as List<IapBenefit>) {
            // Passing the column as parent with attachToRoot false gives the row the column's
            // layout params; addView then attaches it exactly once.
            val row = LayoutInflater.from(column.context).inflate(R.layout.item_iap_benefit, column, false)
            row.findViewById<TextView>(R.id.tvTitle).text = benefit.titleSafe
            column.addView(row)
        }
    }
}
