package app.logging

/**
 * Holds the app's launch [configuration], which MainApplication sets and the splash's launch
 * set-up (CallbackDispatcher kind 5) reads.
 */
class AppLogger {

    /**
     * The launch configuration: the AppMetrica key (null: AppMetrica stays off), the ad test
     * devices, the event tracker's key (null or empty: the tracker stays off) and the properties
     * the tracking store starts with.
     */
    class Configuration(
        val appMetricaApiKey: String?,
        val testDeviceIds: List<String>,
        val fenvirenApiKey: String?,
        val fenvirenSettings: Map<String, Any?>,
    )

    companion object {
        @JvmField
        var configuration: Configuration? = null
    }
}
