/*
 * Resolves device identifiers in two ways: a static helper returns either the system Android ID
 * (below API 26 only) or a UUID stored in shared preferences. The instance method picks an
 * advertising-ID source by manufacturer. Amazon devices read the ID and limit flag from system
 * settings; all other devices delegate to the injected Google provider. Errors are caught and
 * turned into an unknown-state holder.
 */
package app.ads6

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import java.util.UUID

class AdvertisingIdProvider(val googleAdvertisingId: GoogleAdvertisingId,
                            val amazonAdvertisingId: AmazonAdvertisingId) {
    companion object {
        @JvmStatic
        fun getUniqueId2(context: Context, genOnFail: Boolean): String {
            var androidId: String? = null
            // From API 26 on, androidId stays null, so the stored UUID path is always taken.
            if (Build.VERSION.SDK_INT < 26) {
                var limitAid = false
                try {
                    // Respect the limit flag from the manifest metadata when it can be read
                    val meta = context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    ).metaData["cb.limit.aid"]
                    // Only an integer value of exactly 1 opts out; a missing bundle throws and is
                    // caught, which leaves the flag false.
                    limitAid = meta is Int && meta == 1
                } catch (e: Exception) {
                    // unreadable metadata: proceed as usual
                }
                if (!limitAid) {
                    val cr: ContentResolver? = context.contentResolver
                    if (cr != null) {
                        // Read failures and the fixed constant both yield null, which falls
                        // through to the UUID path.
                        androidId = try {
                            Settings.Secure.getString(cr, "android_id")
                        } catch (e: Exception) {
                            null
                        }?.takeIf { it != "9774d56d682e549c" }
                    }
                }
            }
            // Even with genOnFail set, a UUID already saved is reused; a new one is made only when
            // none is stored.
            return if (genOnFail || androidId == null) { // generate new when requested or on failure
                val prefs: SharedPreferences? = context.getSharedPreferences(
                    "cbPrefs",
                    Context.MODE_PRIVATE
                )
                // Without preferences the random UUID is never saved, so each call returns a
                // different value.
                if (prefs == null) {
                    UUID.randomUUID().toString()
                } else {
                    prefs.getString("cbUUID", null)
                        ?: UUID.randomUUID().toString().also {
                            // save it in SP
                            prefs.edit()?.putString("cbUUID", it)?.apply()
                        }
                }
            } else {
                androidId
            }
        }
    }

    val manufacturer: String = Build.MANUFACTURER

    fun getAdvertisingId(): AdvertisingIdHolder = try {
        when {
            "Amazon".equals(manufacturer, ignoreCase = true) -> {
                val resolver: ContentResolver = amazonAdvertisingId.contentResolver
                var state = AdvertisingIdState.TRACKING_UNKNOWN
                var advertisingId: String? = null
                try {
                    // getInt throws SettingNotFoundException when the key is absent, which keeps
                    // the state unknown and the ID null.
                    val limitAdTracking = Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0
                    val id = Settings.Secure.getString(resolver, "advertising_id")
                    // Tracking is enabled only if all three checks pass; otherwise the state is
                    // limited and the ID stays null.
                    if (!limitAdTracking && id != "00000000-0000-0000-0000-000000000000" &&
                        !amazonAdvertisingId.isTrackingLimited()
                    ) {
                        state = AdvertisingIdState.TRACKING_ENABLED
                        advertisingId = id
                    } else {
                        state = AdvertisingIdState.TRACKING_LIMITED
                    }
                } catch (e: Settings.SettingNotFoundException) {
                    // keep the unknown state
                }
                AdvertisingIdHolder(state, advertisingId)
            }
            else -> {
                googleAdvertisingId.getAdvertisingIdHolder()
            }
        }
    } catch (e: Exception) {
        // Other exceptions, including ones from the Google provider, return an empty-string ID
        // rather than null.
        AdLogger.e("getAdvertisingId error", e)
        AdvertisingIdHolder(AdvertisingIdState.TRACKING_UNKNOWN, "")
    }
}
