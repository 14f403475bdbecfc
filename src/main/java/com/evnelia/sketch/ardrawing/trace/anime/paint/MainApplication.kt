package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.app.Application

/**
 * The app's Application. It keeps itself in [instance] so that helpers such as AppPrefs reach the
 * app context without one being passed.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: MainApplication? = null
    }
}
