/*
 * Assembles one BidRequest from app identity, network state, carrier, session counters,
 * timestamps, privacy consent, SDK settings, device display fields and mediation info. Each
 * section is computed by its own local block in build() and passed by position to the BidRequest
 * constructor, so the argument order must match that constructor. The carrier and device sections
 * fall back instead of throwing: carrier becomes null without permission or a ready SIM, and
 * device fields use fixed defaults on any exception.
 */
package app.ads6

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject
import apps.AppInfo
import compat.PermissionCompat
import core.CarrierInfo
import display.OrientationUtils
import partners.MediationInfo
import app.consent2.CoppaConsent

class BidRequestBuilder(private val context: Context, private val identity: AdIdentity, private val reachability: AdPolicyStore, private val sdkConfig: AtomicReference<SdkSettings>, sharedPreferences: SharedPreferences, private val timeSource: ClockSource, private val carrierBuilder: CarrierBuilder, private val session: AdCacheStore, private val privacyApi: PrivacyApi, private val mediation: MediationInfo?, private val deviceBodyFieldsFactory: DeviceBodyFieldsFactory)
{
    /**
     * Builds a fresh request on every call, so session duration and timestamps reflect the moment
     * of the call.
     */
    fun build(): BidRequest
    {
        val config = AppConfigHolder.instance.container
        val appId = config.appId ?: ""
        val appSignature = config.appSignature ?: ""
        val appFields = identity.bodyFields()
        val networkDetails = fun(): NetworkDetails
        {
            val networkInfo = com.bumptech.glide.c_2.b(reachability.context)
            // The subtype is read only when a connected network info is returned; otherwise 0 is
            // sent.
            val networkType: Int = if (networkInfo != null && networkInfo.isConnected) networkInfo.subtype else 0
            val connectionType = reachability.getConnectionInfo().type
            val connectionState = com.bumptech.glide.c_2.v(reachability.context)
            val connectionStateCopy = com.bumptech.glide.c_2.v(reachability.context)
            return NetworkDetails(networkType, connectionType, connectionState.typeName, connectionStateCopy)
        }()
        val carrierBuilder = fun(): CarrierInfo?
        {
            // Without READ_PHONE_STATE the whole carrier section is null, and only a warning is
            // logged.
            if (PermissionCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED)
            {
                Logger2.warn("Permission READ_PHONE_STATE not granted", null)
                return null
            }
            val telephonyManager: TelephonyManager? = try
            {
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            }
            catch (e: Exception)
            {
                Logger2.error("Unable to retrieve TELEPHONY_SERVICE", e)
                null
            }
            // Devices with no phone radio or a SIM that is not ready send no carrier data, so the
            // operator code is parsed only with a ready SIM.
            if (telephonyManager == null || telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE || telephonyManager.simState != TelephonyManager.SIM_STATE_READY)
            {
                return null
            }
            val simOperator = telephonyManager.simOperator
            // The SIM operator code is the MCC followed by the MNC, so "310260" gives MCC "310"
            // and MNC "260".
            val simMcc = if (!TextUtils.isEmpty(simOperator)) simOperator.substring(0, 3) else null
            val simMnc = if (!TextUtils.isEmpty(simOperator)) simOperator.substring(3) else null
            val str = telephonyManager.networkOperatorName
            val networkCountryIso = telephonyManager.networkCountryIso
            val phoneType = telephonyManager.phoneType
            return CarrierInfo(phoneType, simMcc, simMnc, str, networkCountryIso)
        }()
        // Duration counts only while the session clock runs: a session started at uptime 10000 ms
        // and read at 25000 ms gives 15000, and a stopped clock gives 0.
        val sessionDuration = if (session.clock.isRunning()) SystemClock.uptimeMillis() - session.startTime else 0L
        val sessionInfo = SessionInfo(session.sessionId, session.sessionCounter, session.countFor(InterstitialFormat), sessionDuration, session.countFor(RewardedFormat), session.countFor(BannerFormat))
        val timeStamps = TimeStamps(System.currentTimeMillis(), System.nanoTime(), SystemClock.uptimeMillis())
        val consentInfo = privacyApi.getGdprString().let {
            // The first flag is 1 only for the GDPR string "1", and the third is 1 for any string
            // except "-1", so "0" yields 0 and 1.
            ConsentInfo(
                if (it == "1") 1 else 0,
                privacyApi.getCategories(),
                if (privacyApi.getGdprString() != "-1") 1 else 0,
                (privacyApi.getSetting("coppa") as CoppaConsent?)?.let { coppa -> if (coppa.value as Boolean) 1 else 0 },
                privacyApi.getCategories()?.let {
                    // Each consent category becomes one JSON key named by its source. A later
                    // entry with the same source overwrites an earlier one, and a put that throws
                    // only prints the stack trace and skips that entry.
                    JSONObject().apply {
                        it.forEach { setting ->
                            val key = setting.source
                            val value = setting.consentValue()
                            try {
                                put(key, value)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                },
                privacyApi.getGdprString(),
                privacyApi.tcfStore.prefs.getString("IABTCF_TCString", null),
                privacyApi.gppStore.prefs.getString("IABGPP_HDR_GppString", null),
                privacyApi.gppStore.prefs.getString("IABGPP_GppSID", null)
            )
        }
        // The reference is read once, so all five configuration fields come from the same settings
        // instance.
        val configuration = sdkConfig.get().let {
            ConfigurationBodyFields(
                it.configVariant,
                it.isEnabled,
                it.version,
                it.isReportingEnabled,
                it.reportingConfig
            )
        }
        val deviceFields = fun(): DeviceBodyFields
        {
            val factory = deviceBodyFieldsFactory
            val appContext = factory.context
            val deviceInfo = factory.deviceInfo
            val measurement = factory.displayMeasurement
            return try
            {
                val deviceSize = measurement.deviceSize()
                val screenSize = measurement.screenSize()
                val packageName = appContext.packageName
                val density = measurement.density
                val densityDpi = measurement.densityDpi.toString()
                val displayMetrics = deviceInfo.context.resources.displayMetrics
                // Inches per axis are pixels divided by dpi: 2400 px at 400 ydpi and 1080 px at
                // 400 xdpi give 6 and 2.7 inches, a diagonal near 6.58, so the device type is 5.
                val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
                val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
                // OpenRTB device type: 5 for a screen diagonal of 6.5 inches or more, else 4
                val deviceType = if (Math.sqrt((heightInches * heightInches + widthInches * widthInches).toDouble()) >= 6.5) 5 else 4
                val deviceTypeName = deviceInfo.deviceTypeName()
                val appName = AppInfo.appName(appContext.packageManager, packageName)
                val orientation = OrientationUtils.orientation(deviceInfo.context, deviceInfo.displayMeasurement)
                // Any of the four portrait variants counts as portrait.
                val isPortrait = orientation == ScreenOrientation.PORTRAIT || orientation == ScreenOrientation.PORTRAIT_REVERSE || orientation == ScreenOrientation.PORTRAIT_LEFT || orientation == ScreenOrientation.PORTRAIT_RIGHT
                DeviceBodyFields(deviceSize.width, deviceSize.height, screenSize.width, screenSize.height, density, densityDpi, deviceType, deviceTypeName, packageName, appName, isPortrait)
            }
            catch (e: Exception)
            {
                Logger2.error("Cannot create device body", e)
                // On any failure the sizes are zero, the type is 4 named "phone", package and app
                // name are null, and portrait is true.
                DeviceBodyFields(0, 0, 0, 0, 0f, "", 4, "phone", null, null, true)
            }
        }()
        // Present only when mediation info has a name; a non-empty library version is appended, so
        // name "X" and version "1.2" give "X 1.2".
        val mediationInfo = mediation?.let { info ->
            info.name?.let { name ->
                val version = info.libraryVersion
                MediationData(
                    if (version != null && version.isNotEmpty()) "$name $version" else name,
                    version ?: "",
                    info.adapterVersion ?: "",
                    name
                )
            }
        }
        return BidRequest(appId, appSignature, appFields, networkDetails, carrierBuilder, sessionInfo, timeStamps, consentInfo, configuration, deviceFields, mediationInfo)
    }
}
