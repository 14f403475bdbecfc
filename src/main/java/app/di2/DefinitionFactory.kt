/*
 * Builds the objects that a dependency injection container asks for, with one branch of a `when`
 * on the fixed `type` field chosen per instance, so each factory stands for a single definition.
 * Most branches cast the first argument to a Koin `Scope` and resolve constructor dependencies
 * from it when `invoke` runs, not when the factory is created. Types 2 and 3 are not definitions
 * but fold steps over coroutine context elements, passed an accumulator and an element. Several
 * ViewModels depend on `SupportRepository` (type 4) or `SearchApi` (type 5), so those types need
 * to be resolvable in the same scope before the ViewModels that ask for them.
 */
package app.di2

import android.app.Application
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import app.home.AlbumListViewModel
import app.home.AutoLockViewModel
import app.home.CloudViewModel
import app.home.EmojiViewModel
import app.home.FavouriteViewModel
import app.home.FeedbackViewModel
import app.home.IapBasicViewModel
import app.home.IapOnePackNoAdViewModel
import home.IapPremiumViewModel
import app.home.IapViewModel
import app.home.MainViewModel
import app.home.OfflineModeViewModel
import app.home.OrderListViewModel
import app.home.OrderViewModel
import app.home.PackViewModel2
import app.home.PhotoEditorViewModel
import app.home.PlanToggleViewModel
import app.home.ValdeTorViewModel
import app.home.PrepareViewModel
import app.home.RatedOrderViewModel
import app.home.RequestOrderViewModel
import app.home.SearchViewModel2
import app.home.SearchViewModel3
import app.home.StartupViewModel
import onboarding.FullNativeViewModel
import onboarding.OnboardingViewModel
import app.support.api.SupportApi
import data.repository.AppRepository
import data.repository.EmojiMergeManager
import data.repository.FavCategoryRepository
import data.repository.OfflineModeRepository
import data.repository.RatedOrderStore
import data.repository.SearchHistoryStore
import data.repository.SketchRepository
import data.repository.SearchDataStore
import app.search.api.SearchApi
import app.support.requests.SupportRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import retrofit2.Retrofit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Dependency definitions and coroutine context folds, picked by [type].
 */
class DefinitionFactory(@JvmField val type: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is cast to Scope wherever a definition needs it, and type 7 also casts
     * the second to ParametersHolder. Types 2 and 3 take a fold accumulator and an element instead. An
     * argument of the wrong class fails with ClassCastException at its cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // The `when` has no error branch: any value not listed, including negatives and numbers
        // above 28, falls to `else` and builds an `AlbumListViewModel`.
        return when (type) {
            // ViewModels
            0 -> OnboardingViewModel()

            // Types 0, 1, 8, 12 to 15, 26 and 27 never read either argument, so they work even
            // when both are null.
            1 -> FullNativeViewModel()

            // Renders a coroutine context as a comma separated list
            2 -> {
                // Meant as the operation of a fold whose initial value is the empty string; for
                // elements A then B the steps give "A" and then "A, B", with the length check
                // keeping a separator off the front.
                val acc = first as String
                val element = second as CoroutineContext.Element
                if (acc.length == 0) element.toString() else "$acc, $element"
            }

            // Adds an element to a coroutine context, keeping the interceptor outermost
            3 -> {
                // Removing the element's own key first means an existing element with the same key
                // is replaced rather than kept twice, and the new one ends up after the rest.
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                val removed = acc.minusKey(element.key)
                val empty = EmptyCoroutineContext
                // When nothing else is left, the element alone is the result, since every
                // `Element` is itself a `CoroutineContext`.
                if (removed === empty) {
                    element
                } else {
                    // The `ContinuationInterceptor` companion object serves as the key for
                    // whatever interceptor, such as a dispatcher, the context holds.
                    val interceptorKey = ContinuationInterceptor
                    val interceptor = removed[interceptorKey]
                    // If the added element is itself an interceptor, its key was already removed
                    // above, so this lookup is null and it is simply appended.
                    if (interceptor == null) {
                        removed + element
                    } else {
                        // With acc = Job + Dispatcher and element = Name, `removed` is Job +
                        // Dispatcher, `left` is Job, and the result is Job + Name + Dispatcher, so
                        // the interceptor is always re-added last.
                        val left = removed.minusKey(interceptorKey)
                        if (left === empty) {
                            // Here the interceptor was the only other element, giving element +
                            // interceptor.
                            element + interceptor
                        } else {
                            left + element + interceptor
                        }
                    }
                }
            }

            // Repository
            4 -> {
                val scope = first as Scope
                // The `SupportApi` is resolved without a qualifier, unlike `SearchApi` in type 5.
                SupportRepository(scope.get<SupportApi>())
            }

            // The SearchApi comes from the Retrofit registered under the "CustomerSupport"
            // qualifier, not from the unqualified one. It is created with the Java class.
            5 -> {
                val scope = first as Scope
                // Resolution fails if no `Retrofit` is registered under that exact qualifier name.
                scope.get<Retrofit>(named("CustomerSupport"))
                    .create(SearchApi::class.java)
            }

            6 -> {
                val scope = first as Scope
                // Four repositories are resolved in argument order, so the first missing one stops
                // construction.
                PrepareViewModel(
                    appRepository = scope.get<AppRepository>(),
                    favCategoryRepository = scope.get<FavCategoryRepository>(),
                    sketchRepository = scope.get<SketchRepository>(),
                    customerSupportRepository = scope.get<SupportRepository>(),
                )
            }

            7 -> {
                val scope = first as Scope
                // Parameters are looked up by class, not by position, so the `PackModel` and the
                // `String` can be passed in either order.
                val params = second as ParametersHolder
                // A missing `PackModel` throws `DefinitionParameterException` naming the class's
                // full name, before any repository is resolved.
                val pack = params.getOrNull<PackModel>(PackModel::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + PackModel::class.getFullName() + "'"
                    )
                // The `String` parameter is passed on as `filterKey`; a missing one throws the
                // same way.
                val categoryId = params.getOrNull<String>(String::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + String::class.getFullName() + "'"
                    )
                PackViewModel2(
                    packModel = pack as PackModel,
                    filterKey = categoryId as String,
                    sketchRepository = scope.get<SketchRepository>(),
                )
            }

            8 -> AutoLockViewModel()

            9 -> {
                // `StartupViewModel` needs both `AppRepository` and `SketchRepository` from the
                // scope.
                val scope = first as Scope
                StartupViewModel(
                    appRepository = scope.get<AppRepository>(),
                    sketchRepository = scope.get<SketchRepository>(),
                )
            }

            10 -> {
                val scope = first as Scope
                SearchViewModel2(
                    appRepository = scope.get<AppRepository>(),
                )
            }

            11 -> {
                val scope = first as Scope
                ValdeTorViewModel(
                    appRepository = scope.get<AppRepository>(),
                )
            }

            12 -> IapPremiumViewModel()

            13 -> IapOnePackNoAdViewModel()

            14 -> IapBasicViewModel()

            15 -> IapViewModel()

            16 -> {
                // Only the offline mode repository is needed here.
                val scope = first as Scope
                OfflineModeViewModel(
                    offlineModeRepository = scope.get<OfflineModeRepository>()
                )
            }

            17 -> {
                val scope = first as Scope
                EmojiViewModel(
                    appRepository = scope.get<AppRepository>(),
                    emojiMerge2Repository = scope.get<EmojiMergeManager>()
                )
            }

            18 -> {
                val scope = first as Scope
                // The `MainViewModel` comes from the scope like any other dependency, so whether
                // it is shared with other screens or built anew depends on how its definition is
                // registered.
                FavouriteViewModel(
                    sketchRepository = scope.get<SketchRepository>(),
                    appRepository = scope.get<AppRepository>(),
                    favCategoryRepository = scope.get<FavCategoryRepository>(),
                    supportViewModel = scope.get<MainViewModel>(),
                )
            }

            19 -> {
                val scope = first as Scope
                // `searchApi` needs a `SearchApi` in the scope, such as the one type 5 creates
                // from the "CustomerSupport" `Retrofit`.
                SearchViewModel3(
                    appRepository = scope.get<AppRepository>(),
                    searchHistoryRepository = scope.get<SearchHistoryStore>(),
                    searchApi = scope.get<SearchApi>(),
                    searchIndexRepository = scope.get<SearchDataStore>(),
                )
            }

            // SUPPORT VM
            20 -> {
                val scope = first as Scope
                // Types 20 to 25 all take the `SupportRepository` that type 4 builds; only this
                // one also reads `AppRepository`.
                RequestOrderViewModel(
                    appRepository = scope.get<AppRepository>(),
                    repository = scope.get<SupportRepository>(),
                )
            }

            21 -> {
                val scope = first as Scope
                OrderListViewModel(
                    repository = scope.get<SupportRepository>(),
                )
            }

            22 -> {
                val scope = first as Scope
                FeedbackViewModel(
                    repository = scope.get<SupportRepository>(),
                )
            }

            23 -> {
                val scope = first as Scope
                OrderViewModel(
                    repository = scope.get<SupportRepository>(),
                )
            }

            24 -> {
                val scope = first as Scope
                CloudViewModel(
                    repository = scope.get<SupportRepository>(),
                )
            }

            25 -> {
                val scope = first as Scope
                // Besides the support repository, this needs the sketch repository and the rated
                // order store.
                RatedOrderViewModel(
                    repository = scope.get<SupportRepository>(),
                    sketchRepository = scope.get<SketchRepository>(),
                    ratedOrderRepository = scope.get<RatedOrderStore>(),
                )
            }

            26 -> PhotoEditorViewModel()

            27 -> PlanToggleViewModel()

            28 -> {
                val scope = first as Scope
                // `MainViewModel` resolves five dependencies and is also pulled in by type 18.
                MainViewModel(
                    appRepository = scope.get<AppRepository>(),
                    favCategoryRepository = scope.get<FavCategoryRepository>(),
                    offlineModeRepository = scope.get<OfflineModeRepository>(),
                    customerSupportRepository = scope.get<SupportRepository>(),
                    emojiMerge2Repository = scope.get<EmojiMergeManager>()
                )
            }

            else -> {
                // The fallback still casts the first argument to `Scope` and needs an
                // `Application` registered in it.
                val scope = first as Scope
                AlbumListViewModel(
                    application = scope.get<Application>(),
                    appRepository = scope.get<AppRepository>(),
                )
            }
        }
    }
}
