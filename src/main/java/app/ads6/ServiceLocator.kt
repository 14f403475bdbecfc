/*
 * Holds three components, each built lazily on first access to its value.
 */
package app.ads6

import app.lazy.LazyFactory
import app.lazy.LazyValue
import app.factory.FactoryLambda
import app.values.SessionLambda

internal class ServiceLocator(
    androidComponent: AppComponents,
    applicationComponent: VideoComponent,
) {
    val mainComponent: LazyValue<BaseStorageComponent?> = LazyFactory.create(FactoryLambda(5, androidComponent, applicationComponent))
    val utilsComponent: LazyValue<BaseUtilsComponent> = LazyFactory.create(SupplierFactory.createUtilsComponent)
    /**
     * The locator passes itself to SessionLambda.
     */
    val sessionComponent: LazyValue<CorePluginControllerComponent> = LazyFactory.create(SessionLambda(this, 26))

    fun getComponent(): AdSessionFactory {
        // The cast throws if the main component's value is null or is not an AdSessionFactory.
        return mainComponent.value as AdSessionFactory
    }
}
