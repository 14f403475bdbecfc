/*
 * Wires the app and tracker components into four holders created through LazyFactory.create, each
 * factory with its own integer tag; trackerFactory and measurementFactory also receive this
 * component itself.
 */
package app.ads6

import app.factories.TripleDependencyFactory
import app.helpers.LazyFactory
import app.helpers.LazyValue2

internal class ReportingComponent(
    androidComponent: AppComponents,
    trackerComponent: TrackerComponent,
) {
    val trackerFactory: LazyValue2<*> = LazyFactory.create(
        TripleDependencyFactory(androidComponent, trackerComponent, this, 13),
    )
    val deviceInfoProvider: LazyValue2<*> = LazyFactory.create(
        AndroidDependencyFactory(androidComponent, 12),
    )
    /**
     * Uses the same Android-only factory type as deviceInfoProvider, told apart only by its tag.
     */
    val sessionInfoProvider: LazyValue2<*> = LazyFactory.create(
        AndroidDependencyFactory(androidComponent, 11),
    )
    val measurementFactory: LazyValue2<*> = LazyFactory.create(
        ReportingDependencyFactory(this, 1),
    )
}
