/*
 * Holds eight injected components and sixteen lazily built values. Thirteen come from
 * ComponentInitializer, given this holder and an index from 0 to 12, and three come from
 * SupplierFactory suppliers.
 */
package app.ads6

import app.consent.ConsentComponent

class AdComponents(
    val androidComponent: AppComponents,
    val applicationComponent: VideoComponent,
    val adType: ConfigHelper,
    val renderComponent: RenderComponent,
    val openMeasurementComponent: ServiceLocator,
    val measurementBridge: ConsentComponent?,
    val impressionComponent: AdHolder,
    val trackerComponent: TrackerComponent
                 ) {
    /**
     * Each lazy value is built on its first read and then reused. Kotlin's default lazy mode
     * synchronizes that first build across threads.
     */
    val deferredComponent2 = lazy(ComponentInitializer(this, 2))
    val deferredComponent3 = lazy(ComponentInitializer(this, 3))
    val deferredComponent4 = lazy(SupplierFactory.viewHolder)
    val deferredComponent11 = lazy(ComponentInitializer(this, 11))
    val deferredComponent9 = lazy(ComponentInitializer(this, 9))
    val deferredComponent0 = lazy(ComponentInitializer(this, 0))
    val deferredComponent8 = lazy(ComponentInitializer(this, 8))
    val deferredComponent7 = lazy(ComponentInitializer(this, 7))
    val deferredComponent5 = lazy(SupplierFactory.mapCache)
    /**
     * The b-suffixed properties pass indexes 4, 5 and 6 to ComponentInitializer. They are separate
     * from the SupplierFactory-backed properties with the same numbers.
     */
    val deferredComponent4b = lazy(ComponentInitializer(this, 4))
    val deferredComponent12 = lazy(ComponentInitializer(this, 12))
    val deferredComponent1 = lazy(ComponentInitializer(this, 1))
    val deferredComponent5b = lazy(ComponentInitializer(this, 5))
    val deferredComponent10 = lazy(ComponentInitializer(this, 10))
    val deferredComponent6 = lazy(SupplierFactory.clockHolder)
    val deferredComponent6b = lazy(ComponentInitializer(this, 6))
}
