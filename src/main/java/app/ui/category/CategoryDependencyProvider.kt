/*
 * Zero-argument supplier for a ListCategoryFragment that picks one of three objects by type: 0
 * gives its activity, 1 an AppRepository obtained with Koin's get, and any other value the
 * fragment itself.
 */
package app.ui.category

import org.koin.android.ext.android.get
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import data.repository.AppRepository
import kotlin.jvm.internal.Lambda

internal class CategoryDependencyProvider(
    private val fragment: ListCategoryFragment,
    private val type: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Any type other than 0 or 1, for example 2, falls through to the fragment.
        when (type) {
            0 -> {
                val activity = fragment.requireActivity()
                return activity
            }
            1 -> return fragment.get<AppRepository>()
            else -> return fragment
        }
    }
}
