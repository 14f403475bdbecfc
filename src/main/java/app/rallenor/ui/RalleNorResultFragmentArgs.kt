/*
 * Rebuilds the result screen's arguments from a bundle, using the same keys that
 * RalleNor2ClickHandler writes.
 */
package app.rallenor.ui

import androidx.navigation.NavArgs
import android.os.Bundle

data class RalleNorResultFragmentArgs(
    val selectedInputs: String,
    val mergeType: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle,
        ): RalleNorResultFragmentArgs {
            // Sets the class loader so that the bundle's values are read with this class's loader.
            bundle.classLoader = RalleNorResultFragmentArgs::class.java.classLoader
            // selectedInputs is required: a missing key fails require, and a null value also
            // throws IllegalArgumentException.
            require(bundle.containsKey("selectedInputs")) { "Required argument \"selectedInputs\" is missing and does not have an android:defaultValue" }
            val selectedInputs = bundle.getString("selectedInputs") ?: throw IllegalArgumentException("Argument \"selectedInputs\" is marked as non-null but was passed a null value.")
            // mergeType is optional and defaults to 3 when absent.
            val mergeType = if (bundle.containsKey("mergeType")) bundle.getInt("mergeType") else 3
            return RalleNorResultFragmentArgs(selectedInputs = selectedInputs, mergeType = mergeType)
        }
    }
}
