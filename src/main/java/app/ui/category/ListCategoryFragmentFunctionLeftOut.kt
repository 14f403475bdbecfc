package app.ui.category

// Cases moved unchanged out of ListCategoryFragmentFunction.kt; this file stays out of the build.
// Nothing in the app builds ListCategoryFragmentFunction with these numbers, and they call a
// purchase screen and a reload that this version of the category screen does not hold.

import androidx.appcompat.widget.AppCompatImageView
import purchase.PurchaseManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment

private fun ListCategoryFragmentFunction.leftOutCases(fragment: ListCategoryFragment, p1: Any?): Any? {
    return when (0) {
            3 -> {
                // Reloads whether or not permission was granted; the flag is not read.
                val isGranted = p1 as Boolean
                fragment.reloadData()
                Unit
            }

            4 -> {
                val btnCreator = p1 as AppCompatImageView
                PurchaseManager().show(fragment.childFragmentManager, PurchaseManager::class.java.simpleName)
                Unit
            }
        else -> null
    }
}
