/*
 * Keeps a shared set of event names marked deprecated and a list of per-event parameter rules,
 * both built by loadRules from a JSON string read from the settings object returned by w_2.f.
 * filterDeprecated then uses that set to drop matching events from a caller's list, in place. The
 * companion's single instance holds all the state. loadRules must run before filtering has
 * anything to remove, and enabled must be set to true, or filterDeprecated returns without
 * changing the list.
 */
package app.analytics.deprecation

import app.crashreport.CrashReporter
import com.facebook.appevents.e_2
import com.facebook.internal.H_2
import com.facebook.internal.w_2
import com.facebook.n_2
import org.json.JSONArray
import org.json.JSONObject

class DeprecatedEventFilter private constructor() {
    /**
     * Filled only from keys whose settings have "is_deprecated_event" set to true;
     * filterDeprecated reads it through instance.
     */
    private val deprecatedEvents: MutableSet<String> = HashSet()
    /**
     * Holds one AdBlockList for each event key that is not marked deprecated.
     */
    private val rules = mutableListOf<AdBlockList>()

    @Synchronized
    fun loadRules() {
        // Returns without loading while CrashReporter.isCrashed is true for this instance.
        if (CrashReporter.isCrashed(this)) {
            return
        }

        try {
            // A null settings result ends the call and keeps the rules and names loaded earlier.
            val appSettings = w_2.f(n_2.b(), false) ?: return
            val rulesJson = appSettings.l
            if (rulesJson != null && rulesJson.isNotEmpty()) {
                val json = JSONObject(rulesJson)

                // rules is rebuilt on every successful parse, while deprecatedEvents is only ever
                // added to.
                rules.clear()

                val keys = json.keys()
                while (keys.hasNext()) {
                    val eventName = keys.next()
                    val settings = json.getJSONObject(eventName)

                    if (settings != null) {
                        // Example:
                        // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} puts
                        // "a" in the set and makes a rule for "b"; a missing flag reads as false.
                        if (settings.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(eventName)
                        } else {
                            val deprecatedParams: JSONArray? = settings.optJSONArray("deprecated_param")

                            val filteredParams: MutableList<String> = ArrayList()
                            val rule = AdBlockList(eventName, filteredParams)

                            // Without a "deprecated_param" array, the rule keeps its empty list.
                            if (deprecatedParams != null) {
                                rule.deprecateParams = H_2.f(deprecatedParams)
                            }

                            rules.add(rule)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        } catch (t: Throwable) {
            // Plain Exceptions are caught silently above, so only other Throwables reach this
            // report.
            CrashReporter.reportCrash(this, t)
        }
    }

    companion object {
        val instance: DeprecatedEventFilter = DeprecatedEventFilter()

        /**
         * Filtering stays off until a caller sets this to true.
         */
        var enabled = false

        fun filterDeprecated(events: ArrayList<e_2?>) {
            if (CrashReporter.isCrashed(
                    DeprecatedEventFilter::class.java
                )
            ) {
                return
            }

            try {
                if (!enabled) {
                    return
                }

                // Check if this event is marked as deprecated
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    // A null element makes event!! throw, which is reported below; removals made
                    // before that point stay in the list.
                    if (instance.deprecatedEvents.contains(event!!.d)) {
                        iterator.remove()
                    }
                }
            } catch (t: Throwable) {
                CrashReporter.reportCrash(
                    DeprecatedEventFilter::class.java,
                    t
                )
            }
        }
    }
}
