// Stand-in for the Facebook SDK, not the real SDK: its settings. The SDK is never configured
// here, so its logging, and with it crash reporting, stays off.
package com.facebook

object SdkSettings {
    @JvmStatic
    fun isLoggingEnabled(): Boolean = false
}
