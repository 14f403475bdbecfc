/*
 * Holds the one navigation argument, sketchName, and rebuilds it from a Bundle, rejecting a
 * missing key or a null value with IllegalArgumentException.
 */
package app.webview

import android.os.Bundle
import androidx.navigation.NavArgs

public data class WebViewFragmentArgs(public val sketchName: String) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The bundle then unparcels with this class's loader before any value is read.
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            return if (!bundle.containsKey("sketchName")) throw IllegalArgumentException(
                "Required argument \"sketchName\" is missing and does not have an android:defaultValue"
            ) else {
                // A key that is present but holds null, as after putString("sketchName", null),
                // falls to the throw after the elvis operator.
                bundle.getString("sketchName")?.let {
                WebViewFragmentArgs(
                    it)
                } ?: throw IllegalArgumentException(
                    "Argument \"sketchName\" is marked as non-null but was passed a null value."
                )
            }
        }
    }
}
