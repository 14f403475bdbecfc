/*
 * Collects stateless helpers, mostly extension functions in the companion object: locale
 * switching, color formatting, nested JSON lookup, cursor column lookup, Glide thumbnail loading,
 * back-press handling, WebView HTML loading and navigation to onboarding. getColumnIndexOrThrow
 * builds on findColumnIndex, and the other helpers stand alone. Subclasses must implement release.
 */
package common

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import analytics.EventLogger
import app.ui2.RunnableBackCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.OnboardingConfig
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.Socket
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Element
import org.w3c.dom.Node

abstract class CommonUtils {

    companion object {
        /**
         * Changes the process-wide default locale as a side effect, then builds a new context from
         * the updated configuration; callers must use the returned context to get resources in
         * that locale.
         */
        fun Context.applyLocale(languageCode: String): Context {
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val config = resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            return createConfigurationContext(config)
        }

        fun fail(message: String) {
            throw IllegalArgumentException(message)
        }

        /**
         * Alpha is scaled to 0..1, so 0x80FF0000 gives "rgba(255,0,0,0.502)"; Locale.US keeps the
         * decimal separator a dot whatever the default locale is.
         */
        fun colorToRgba(color: Int): String {
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            val a = Color.alpha(color) / 255.0
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, a)
        }

        /**
         * Walks one key per level; a null receiver or any missing or non-object value yields null,
         * and passing no keys returns the receiver itself.
         */
        fun JSONObject?.optNestedObject(vararg keys: String): JSONObject? {
            var current = this ?: return null
            for (key in keys) {
                current = current.optJSONObject(key) ?: return null
            }
            return current
        }

        /**
         * Returns true if two possibly-null objects are equal.
         */
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return (a === b) || (a != null && a == b)
        }

        fun intsEqual(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * Returns -1 rather than throwing when nothing matches, so callers can treat the column as
         * optional.
         */
        fun findColumnIndex(c: Cursor, name: String): Int {
            // Try direct index check
            val index = c.getColumnIndex(name)
            if (index >= 0) return index

            // Check with backticks (for SQLite compatibility)
            val backtickIndex = c.getColumnIndex("`$name`")
            if (backtickIndex >= 0) return backtickIndex

            // On API 25 and below, search the column names by suffix.
            if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
                val columnNames = c.columnNames
                val dotSuffix = ".$name"
                val backtickDotSuffix = ".$name`"

                for (i in columnNames.indices) {
                    val columnName = columnNames[i]
                    // The length check needs at least one character before the dot, so a bare
                    // ".id" is never taken as a match.
                    if (columnName.length >= name.length + 2 &&
                        (columnName.endsWith(dotSuffix) || (columnName[0] == '`' && columnName.endsWith(backtickDotSuffix)))
                    ) {
                        return i
                    }
                }
            }

            return -1
        }

        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            val index = findColumnIndex(c, name)
            if (index >= 0) return index

            // Listing the names only enriches the error message, so a failure here falls back to
            // "unknown" instead of hiding the missing-column error.
            val columnNamesString = try {
                c.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }

            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: $columnNamesString"
            )
        }

        fun AssertionError.isGetsocknameFailure(): Boolean {
            // Both conditions are required: a matching message with no cause returns false.
            return cause != null && message?.contains("getsockname failed") == true
        }

        fun AppCompatImageView.loadThumbnail(uriToThumbnail: Int) {
            // The first builder is only configured with a 0.1 size multiplier and is applied as
            // options to the real load into this view.
            Glide.with(this)
                .asDrawable()
                .sizeMultiplier(0.1f)
                .let { Glide.with(this)
                    .load(uriToThumbnail)
                    .apply(it as RequestBuilder<*>)
                    .into(this)
                }
        }

        fun Fragment.onBackPressed(runnable: Runnable) {
            // Tied to the view lifecycle owner, so the callback is removed when the fragment's
            // view is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                RunnableBackCallback(runnable, 0)
            )
        }

        fun WebView.loadHtmlData(data: String) {
            // The https base URL gives the page a real origin, so relative links and scripts in
            // the HTML resolve against it.
            loadDataWithBaseURL(
              "https://appassets.androidplatform.net",
              data,
              "text/html",
              "utf-8",
              null)
        }


        fun Fragment.navigateToOnboarding(
            onboardingConfig: OnboardingConfig
        ) {
            // Returns silently when the fragment is not attached, because findNavController needs
            // an attached fragment.
            if (!isAdded || isDetached || activity == null) {
                return
            }

            val args = Bundle()
            // Decides at runtime how the config goes into the bundle; the key "onboardingConfig"
            // must match the argument name the onboarding destination reads.
            if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                args.putParcelable("onboardingConfig", onboardingConfig as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                args.putSerializable("onboardingConfig", onboardingConfig as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${OnboardingConfig::class.java.name} must implement Parcelable or " +
                        "Serializable or must be an Enum."
                )
            }

            findNavController()
                .navigate(R.id.action_global_onboarding, args)
        }

    }

    /**
     * Each subclass must implement this; nothing in this class calls it.
     */
    abstract fun release()
}
