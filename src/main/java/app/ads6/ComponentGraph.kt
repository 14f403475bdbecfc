/*
 * Builds six public holders by handing the injected components, and sometimes this graph itself,
 * to dependency factories wrapped by LazyFactory.create, each factory taking an integer tag after
 * its components. Kotlin runs property initializers and the init block in declaration order, so
 * adSession is created first, then the init block runs, then the remaining properties.
 */
package app.ads6

import app.factories.TripleDependencyFactory
import app.helpers.LazyFactory
import app.helpers.LazyValue2

internal class ComponentGraph(
    androidComponent: AppComponents,
    executorComponent: ExecutorComponent,
    applicationComponent: VideoComponent,
    openMeasurementComponent: ServiceLocator,
    trackerComponent: TrackerComponent,
) {
    val adSession: LazyValue2<*> = LazyFactory.create(
        QuadDependencyFactory(androidComponent, executorComponent, this, applicationComponent, 3),
    )

    init {
        LazyFactory.create(TripleDependencyFactory(this, applicationComponent, trackerComponent, 10))
    }

    val omidSession: LazyValue2<*> = LazyFactory.create(
        QuadDependencyFactory(androidComponent, applicationComponent, this, openMeasurementComponent, 4),
    )
    /**
     * trackerService and eventSender use the same factory type and the same two components, and
     * differ only in their integer tag.
     */
    val trackerService: LazyValue2<*> = LazyFactory.create(
        PairDependencyFactory(applicationComponent, trackerComponent, 1),
    )
    val eventSender: LazyValue2<*> = LazyFactory.create(
        PairDependencyFactory(applicationComponent, trackerComponent, 0),
    )
    val deviceInfo: LazyValue2<*> = LazyFactory.create(
        AndroidDependencyFactory(androidComponent, 9),
    )
    val measurementSession: LazyValue2<*> = LazyFactory.create(
        TripleDependencyFactory(androidComponent, applicationComponent, openMeasurementComponent, 11),
    )
}
