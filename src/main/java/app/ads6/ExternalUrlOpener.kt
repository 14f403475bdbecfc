/*
 * Checks whether any installed activity can handle a URL. It builds an intent from the factory
 * with the NEW_TASK flag and the parsed URL as its data. It then asks PackageManager for
 * activities that match by default. A null or empty URL, an empty match list, or any exception
 * gives false.
 */
package app.ads6

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

class ExternalUrlOpener @JvmOverloads constructor(
    private val packageManager: PackageManager,
    private val intentFactory: () -> Intent = ::Intent
) {

    fun canOpenUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()){
            return false
        }
        var isSafe = false
        try {
            val intent = intentFactory().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(url)
            }

            // API 33 and later need the ResolveInfoFlags overload; older levels use the int-flag
            // overload, which is deprecated from 33.
            val resolvedActivities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // PackageManager.ResolveInfoFlags.of() expects a Long argument, while
                // PackageManager.MATCH_DEFAULT_ONLY is an integer value. Therefore, explicit Long conversion is required.
                @SuppressLint("WrongConstant") // Ignore lint fail
                @Suppress("UsePropertyAccessSyntax") // Ignore idea
                val flags: Long = (PackageManager.MATCH_DEFAULT_ONLY).toLong()
                packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags))
            } else {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            }

            if (resolvedActivities.isNotEmpty()) {
                isSafe = true
            }
        } catch (e: Exception) {
            logger.e("Cannot open URL", e)
        }
        return isSafe
    }
}
