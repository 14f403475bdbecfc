package app.context

import android.content.Context
import android.content.SharedPreferences
import locale.LanguageHelper
import app.dispatch2.DispatchingSupplier

class ContextHolder(@JvmField val context: Context) {
    /**
     * The value is built on first access, not when the holder is constructed.
     */
    @JvmField
    val lazyHelper: Lazy<Any?> = lazy(DispatchingSupplier(this, 2))

    /** The language settings, where the chosen "pref_language_code" is kept. */
    val preferences: SharedPreferences
        get() = LanguageHelper(context).prefs
}
