/*
 * Keeps tracking user attributes and a string map of extra properties as JSON in one private
 * SharedPreferences file, converting them with Moshi. Reads fall back to null or an empty map when
 * nothing is saved or the JSON cannot be parsed. Writes read the current value, change it and
 * write the whole value back. getInstance hands out one shared instance.
 */
package com.veltelix.ads.ads.databucket

import android.content.Context
import androidx.core.content.edit
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class TrackingPropertyStore(context: Context) {

    /**
     * Both keys live in this file, each holding a JSON string.
     */
    val prefs = context.getSharedPreferences("common_ad_tracking_property_storage", Context.MODE_PRIVATE)
    
    /**
     * KotlinJsonAdapterFactory lets Moshi build the TrackingUserProperty adapter through Kotlin
     * reflection.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    private val userPropertyAdapter = moshi.adapter(TrackingUserProperty::class.java)
    /**
     * Typed as Map<String, String>, so extra values are saved and read back only as strings.
     */
    private val extraPropertiesAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    )

    /**
     * Missing JSON, JSON that fails to parse and a null fromJson result all give null, so a
     * corrupt record looks the same as no record.
     */
    fun getUserProperty(): TrackingUserProperty? {
        val jsonStr = prefs.getString(COMMON_TRACKING_USER_PROPERTY, null) ?: return null
        return try {
            userPropertyAdapter.fromJson(jsonStr)
        } catch (e: Exception) {
            null
        }
    }

    fun saveUserProperty(property: TrackingUserProperty) {
        val jsonStr = userPropertyAdapter.toJson(property)
        prefs.edit { putString(COMMON_TRACKING_USER_PROPERTY, jsonStr) }
    }

    /**
     * Does nothing when no record can be read, which is why callers check getUserProperty and call
     * saveUserProperty in that case.
     */
    fun updateUserProperty(transform: (TrackingUserProperty) -> TrackingUserProperty) {
        val current = getUserProperty() ?: return
        saveUserProperty(transform(current))
    }

    fun getExtraProperties(): Map<String, String> {
        val jsonStr = prefs.getString(COMMON_TRACKING_EXTRA_PROPERTIES, null) ?: return emptyMap()
        return try {
            extraPropertiesAdapter.fromJson(jsonStr) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    /** Stores one extra property beside the others; the tracker sends them with every event. */
    fun setTrackingExtraProperty(key: String, value: String) {
        // Adding the pair to the current map means an existing key takes the new value.
        val jsonStr = extraPropertiesAdapter.toJson(getExtraProperties() + (key to value))
        prefs.edit { putString(COMMON_TRACKING_EXTRA_PROPERTIES, jsonStr) }
    }

    companion object {
        private const val COMMON_TRACKING_USER_PROPERTY = "common_tracking_user_property"
        private const val COMMON_TRACKING_EXTRA_PROPERTIES = "common_tracking_extra_properties"
        
        @Volatile
        private var instance: TrackingPropertyStore? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside synchronized stops two threads from each creating one. Later
         * calls ignore their context.
         */
        fun getInstance(context: Context): TrackingPropertyStore {
            return instance ?: synchronized(this) {
                instance ?: TrackingPropertyStore(context.applicationContext).also { instance = it }
            }
        }
    }
}
