// Stand-in for the AppMetrica SDK, not the real SDK (its Maven graph needs the Play install
// referrer, which Maven Central does not serve): the settings AppMetrica is activated with.
package io.appmetrica.analytics

class AppMetricaConfig private constructor(val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        fun build() = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
