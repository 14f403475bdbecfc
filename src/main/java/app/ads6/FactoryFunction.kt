/*
 * Zero-argument factory that builds one of two components from the asset loader, environment,
 * tracker and persistence taken from its two component sources.
 */
package app.ads6

class FactoryFunction(
    val source: VideoComponent,
    val provider: TrackerComponent,
    /** Selects which object [invoke] builds */
    val index: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Index 0 yields a ConfigLoader; every other index, negative ones included, yields an
        // InstallEventReporter.
        return when (index) {
            0 -> ConfigLoader(
                source.getAssetLoader(),
                source.getEnvironment(),
                provider.getTracker(),
                source.getPersistence()
            )
            else -> InstallEventReporter(
                source.getAssetLoader(),
                source.getEnvironment(),
                provider.getTracker(),
                source.getPersistence()
            )
        }
    }
}
