package com.fenviren.handler

import android.content.Context
import androidx.datastore.preferences.core.Preferences

/** Gathers and keeps the user properties (device, app, geo) sent with every event. */
interface UserPropertiesHandler {
    fun gatherInformation(context: Context?, onComplete: Runnable?)

    fun getDefaultUserProperties(): MutableMap<String?, Any?>

    fun saveLocal(data: String?, dataType: Preferences.Key<String>?)
}
