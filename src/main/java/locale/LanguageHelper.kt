package locale

import android.content.Context
import android.content.SharedPreferences

/**
 * The language screens' store: [prefs] keeps the chosen locale code ("pref_language_code") and
 * whether the language screen was shown; [context] is the one whose resources take the locale.
 */
class LanguageHelper(val context: Context) {
    val prefs: SharedPreferences
        get() = context.getSharedPreferences("language_pref", Context.MODE_PRIVATE)
}
