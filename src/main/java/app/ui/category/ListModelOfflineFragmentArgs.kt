/*
 * Reads two required string arguments, keyCategory and categoryTitle, out of a Bundle. Each is
 * checked in turn, first for presence and then for null, and either failure throws
 * IllegalArgumentException. Because keyCategory is checked first, a bundle missing both reports
 * only keyCategory.
 */
package app.ui.category

import android.os.Bundle
import androidx.navigation.NavArgs

data class ListModelOfflineFragmentArgs(
    val keyCategory: String,
    val categoryTitle: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListModelOfflineFragmentArgs {
            // The class loader is set before any value is read, as with the other argument
            // classes.
            bundle.setClassLoader(ListModelOfflineFragmentArgs::class.java.classLoader)
            val __keyCategory : String?
            if (bundle.containsKey("keyCategory")) {
                __keyCategory = bundle.getString("keyCategory")
                // getString gives null both for a stored null and for a non-string value under the
                // key, and either case is rejected here.
                if (__keyCategory == null) {
                    throw IllegalArgumentException("Argument \"keyCategory\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyCategory\" is missing and does not have an android:defaultValue")
            }
            val __categoryTitle : String?
            if (bundle.containsKey("categoryTitle")) {
                // categoryTitle follows the same two checks, so an empty string passes while null
                // does not.
                __categoryTitle = bundle.getString("categoryTitle")
                if (__categoryTitle == null) {
                    throw IllegalArgumentException("Argument \"categoryTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryTitle\" is missing and does not have an android:defaultValue")
            }
            return ListModelOfflineFragmentArgs(__keyCategory, __categoryTitle)
        }
    }

}
