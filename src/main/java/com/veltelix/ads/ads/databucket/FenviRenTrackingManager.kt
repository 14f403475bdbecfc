/*
 * Carries app tracking data to FenvirenEventTracker: common user properties come from
 * TrackingPropertyStore, and ad events are built from call arguments. init must run first, because
 * it sets the store that requireStore and buildCommonProperties read. Each update method writes
 * one group of attributes to the store, creating a record when none is saved, then passes the same
 * values to Event.setCommonProperties and logs them. Each ad track method builds a parameter map
 * with the app version and configured variant, enqueues an Event through trackEvent and logs it
 * under the "AdTracker" tag.
 */
package com.veltelix.ads.ads.databucket

import ads.config.AdConfigManager
import android.app.Application
import android.content.Context
import com.fenviren.FenvirenEventTracker
import com.fenviren.model.Event

object FenviRenTrackingManager {

    /**
     * Null until init runs; buildCommonProperties returns an empty map while it is null, and
     * requireStore throws.
     */
    var store: TrackingPropertyStore? = null
    
    /**
     * The update methods go through this, so calling them before init throws IllegalStateException
     * instead of quietly doing nothing.
     */
    fun requireStore(): TrackingPropertyStore {
        return store ?: throw IllegalStateException("FenviRenTrackingManager is not initialized. Call init(context) first.")
    }
    
    /**
     * A null versionName and any lookup exception both give "unknown_app_version"; each ad event
     * calls this once.
     */
    fun getAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: "unknown_app_version"
        } catch (e: Exception) {
            "unknown_app_version"
        }
    }

    /**
     * On a first launch with no saved user property, buildCommonProperties returns an empty map,
     * so nothing is set or logged even when initialExtraData has entries.
     */
    fun init(initialExtraData: Map<String, Any?>, context: Application) {
        // Must be assigned before buildCommonProperties runs, since that method reads this.store.
        this.store = TrackingPropertyStore.getInstance(context)

        val commonProps = buildCommonProperties(initialExtraData)
        if (commonProps.isNotEmpty()) {
            Event.setCommonProperties(commonProps)
            logDataBucketEvent("INIT_USER_PROPERTIES", commonProps)
        }
    }

    /**
     * Returns an empty map when there is no store or no readable user property; otherwise the
     * saved user fields are merged with the extra maps.
     */
    fun buildCommonProperties(initialExtraData: Map<String, Any?>): Map<String, Any?> {
        val store = this.store ?: return emptyMap()
        val userProp = store.getUserProperty() ?: return emptyMap()
        
        // An empty user id is reported as Unit rather than as an empty string.
        val propsMap = mutableMapOf<String, Any?>(
            "user_id" to userProp.userId.ifEmpty { Unit },
            "ua_network" to userProp.uaNetwork,
            "ua_campaign" to userProp.uaCampaign,
            "ua_adgroup" to userProp.uaAdgroup,
            "ua_creative" to userProp.uaCreative,
            "ua_cpi" to userProp.uaCpi,
            "firebase_exp" to userProp.firebaseExp,
            "is_iap_user_n" to userProp.isIapUserN,
            "active_day_n" to userProp.activeDayN,
            "language_selected" to userProp.languageSelected,
            "app_version" to userProp.appVersion,
            "age_range" to userProp.ageRange,
            "gender" to userProp.gender
        )
        // Later putAll calls overwrite earlier keys: app_version "1.0" from the user property,
        // "1.1" in initialExtraData and "1.2" among stored extras ends as "1.2".
        propsMap.putAll(initialExtraData)
        propsMap.putAll(store.getExtraProperties())
        
        return propsMap
    }

    /**
     * A null or empty map marks all four attribution fields as "Unattributed".
     */
    fun updateMmpProperties(data: Map<String, Any?>?) {
        val attr = if (data.isNullOrEmpty()) {
            AttributionData(
                uaNetwork = "Unattributed",
                uaCampaign = "Unattributed",
                uaAdgroup = "Unattributed",
                uaCreative = "Unattributed"
            )
        } else {
            // Each value is trimmed, and a missing key gives an empty string, which later counts
            // as absent.
            val cNetwork = data["media_source"]?.toString()?.trim().orEmpty()
            val cCampaign = data["campaign"]?.toString()?.trim().orEmpty()
            // A blank adset falls back to adset_id, just as a blank ad falls back to ad_id below.
            val cAdgroup = data["adset"]?.toString()?.trim()?.takeIf { it.isNotEmpty() } 
                ?: data["adset_id"]?.toString()?.trim().orEmpty()
            val cCreative = data["ad"]?.toString()?.trim()?.takeIf { it.isNotEmpty() } 
                ?: data["ad_id"]?.toString()?.trim().orEmpty()

            // Organic installs fill missing fields with the network name, others with "Unavailable".
            if (cNetwork.equals("Organic", ignoreCase = true)) {
                // For {media_source="organic"} every field becomes "organic", keeping the received
                // casing.
                AttributionData(
                    uaNetwork = cNetwork,
                    uaCampaign = cCampaign.ifEmpty { cNetwork },
                    uaAdgroup = cAdgroup.ifEmpty { cNetwork },
                    uaCreative = cCreative.ifEmpty { cNetwork }
                )
            } else {
                // For {campaign="summer"} with no media_source, the network, adgroup and creative
                // become "Unavailable".
                AttributionData(
                    uaNetwork = cNetwork.ifEmpty { "Unavailable" },
                    uaCampaign = cCampaign.ifEmpty { "Unavailable" },
                    uaAdgroup = cAdgroup.ifEmpty { "Unavailable" },
                    uaCreative = cCreative.ifEmpty { "Unavailable" }
                )
            }
        }

        val store = requireStore()
        // updateUserProperty does nothing without a saved record, so one is created here with
        // uaCpi "Unavailable"; otherwise copy keeps every field but the four attribution ones.
        if (store.getUserProperty() == null) {
            store.saveUserProperty(TrackingUserProperty(
                uaNetwork = attr.uaNetwork,
                uaCampaign = attr.uaCampaign,
                uaAdgroup = attr.uaAdgroup,
                uaCreative = attr.uaCreative,
                uaCpi = "Unavailable"
            ))
        } else {
            store.updateUserProperty { current ->
                current.copy(
                    uaNetwork = attr.uaNetwork,
                    uaCampaign = attr.uaCampaign,
                    uaAdgroup = attr.uaAdgroup,
                    uaCreative = attr.uaCreative
                )
            }
        }
        
        // Only the four attribution fields are pushed, not the whole user property.
        val eventProps = mapOf(
            "ua_network" to attr.uaNetwork,
            "ua_campaign" to attr.uaCampaign,
            "ua_adgroup" to attr.uaAdgroup,
            "ua_creative" to attr.uaCreative
        )
        Event.setCommonProperties(eventProps)
        logDataBucketEvent("UPDATE_MMP_PROPERTIES", eventProps)
    }

    fun updateIapState(isIapUser: Boolean) {
        val store = requireStore()
        // Stored and sent as the strings "1" or "0", not as a Boolean.
        val fInt = if (isIapUser) "1" else "0"
        if (store.getUserProperty() == null) {
            store.saveUserProperty(TrackingUserProperty(isIapUserN = fInt))
        } else {
            store.updateUserProperty { it.copy(isIapUserN = fInt) }
        }
        Event.setCommonProperties(mapOf("is_iap_user_n" to fInt))
        logDataBucketEvent("UPDATE_IAP_STATE", mapOf("is_iap_user_n" to fInt))
    }

    fun updateFirebaseExp(firebaseExp: String) {
        val store = requireStore()
        if (store.getUserProperty() == null) {
            store.saveUserProperty(TrackingUserProperty(firebaseExp = firebaseExp))
        } else {
            store.updateUserProperty { it.copy(firebaseExp = firebaseExp) }
        }
        Event.setCommonProperties(mapOf("firebase_exp" to firebaseExp))
        logDataBucketEvent("UPDATE_FIREBASE_EXP_STATE", mapOf("firebase_exp" to firebaseExp))
    }

    /**
     * Enqueues without logging; the ad track methods log separately through logAdEvent.
     */
    fun trackEvent(eventName: String, params: Map<String, Any?>) {
        val event = Event(eventName)
        event.setEventParams(params)
        FenvirenEventTracker.addEvent(event)
    }

    fun sendEvent(eventName: String, params: HashMap<String, Any?>) {
        val event = Event(eventName)
        // The cast only changes the static type, so every entry, null values included, is passed
        // on as is; unlike trackEvent, this also logs the event.
        @Suppress("UNCHECKED_CAST")
        event.setEventParams(params as HashMap<String, Any>)
        FenvirenEventTracker.addEvent(event)
        logDataBucketEvent(eventName, params)
    }

    /**
     * Every pair ends with a newline, so a map with several entries spans several lines in one log
     * message.
     */
    fun logDataBucketEvent(eventName: String, params: Map<String, Any?>) {
        val sb = StringBuilder()
        sb.append("[DataBucketEvent] $eventName")
        if (params.isNotEmpty()) {
            sb.append(" | Params: ")
            params.forEach { (k, v) ->
                sb.append("$k=$v\n")
            }
        }
        android.util.Log.d("DataBucketEvent", sb.toString())
    }

    fun logAdEvent(eventName: String, params: Map<String, Any?>) {
        val sb = StringBuilder()
        sb.append("[AdEvent] $eventName")
        if (params.isNotEmpty()) {
            sb.append(" | Params: ")
            params.forEach { (k, v) ->
                sb.append("$k=$v, ")
            }
            // Runs only inside the non-empty check, where at least one ", " was appended; {a=1,
            // b=2} logs "[AdEvent] x | Params: a=1, b=2".
            sb.setLength(sb.length - 2)
        }
        android.util.Log.d("AdTracker", sb.toString())
    }

    fun trackAdImpression(
        context: Context,
        adFormat: String,
        adPlatform: String,
        adNetwork: String?,
        adUnitId: String?,
        placement: String,
        revenue: Double,
        layoutAdsDisplayName: String
    ) {
        // A null network becomes "unknown" only for impressions; the request, click and complete
        // events send it as given, and ad_is_show is always 1.
        val params = mapOf<String, Any?>(
            "ad_format" to adFormat,
            "ad_platform" to adPlatform,
            "ad_network" to (adNetwork ?: "unknown"),
            "ad_unit_id" to adUnitId,
            "app_version" to getAppVersion(context),
            "placement" to placement,
            "ad_is_show" to 1,
            "value" to revenue,
            "layout_display_name" to layoutAdsDisplayName,
            "variant" to getVariant(context)
        )
        trackEvent("mAd_impression", params)
        logAdEvent("mAd_impression", params)
    }

    fun trackAdRequest(
        context: Context,
        adFormat: String,
        adPlatform: String,
        adNetwork: String,
        adUnitId: String?,
        placement: String,
        isSuccess: Boolean,
        duration: Long
    ) {
        // ad_is_load is 1 or 0 from isSuccess, and load_time is the given duration unchanged.
        val params = mapOf<String, Any?>(
            "ad_format" to adFormat,
            "ad_platform" to adPlatform,
            "ad_network" to adNetwork,
            "ad_unit_id" to adUnitId,
            "app_version" to getAppVersion(context),
            "placement" to placement,
            "ad_is_load" to if (isSuccess) 1 else 0,
            "load_time" to duration,
            "variant" to getVariant(context)
        )
        trackEvent("mAd_request", params)
        logAdEvent("mAd_request", params)
    }

    fun trackAdClick(
        duration: Long,
        context: Context,
        adFormat: String,
        adPlatform: String,
        adNetwork: String?,
        adUnitId: String?,
        placement: String,
        layoutAdsName: String
    ) {
        // Same shared keys as the other ad events, plus ad_duration and layout_name.
        val params = mapOf<String, Any?>(
            "ad_format" to adFormat,
            "ad_platform" to adPlatform,
            "ad_network" to adNetwork,
            "ad_unit_id" to adUnitId,
            "app_version" to getAppVersion(context),
            "placement" to placement,
            "ad_duration" to duration,
            "variant" to getVariant(context),
            "layout_name" to layoutAdsName
        )
        trackEvent("mAd_click", params)
        logAdEvent("mAd_click", params)
    }

    fun trackAdComplete(
        duration: Long,
        context: Context,
        adFormat: String,
        adPlatform: String,
        adNetwork: String?,
        adUnitId: String?,
        placement: String,
        endType: String
    ) {
        // end_type is passed through as given, alongside ad_duration.
        val params = mapOf<String, Any?>(
            "ad_format" to adFormat,
            "ad_platform" to adPlatform,
            "ad_network" to adNetwork,
            "ad_unit_id" to adUnitId,
            "app_version" to getAppVersion(context),
            "placement" to placement,
            "end_type" to endType,
            "ad_duration" to duration,
            "variant" to getVariant(context)
        )
        trackEvent("mAd_complete", params)
        logAdEvent("mAd_complete", params)
    }

    /**
     * Creates AdConfigManager.instance from the given context when none exists, then returns the
     * configured interval variant, or "default" when config, interval or variant is null.
     */
    fun getVariant(context: Context): String {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        val manager = AdConfigManager.instance!!
        return manager.getConfig()?.interval?.variant ?: "default"
    }
}
