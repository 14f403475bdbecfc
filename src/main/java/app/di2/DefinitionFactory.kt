package app.di2

import Ch.S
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
import home.SearchViewModel2
import app.home.SearchViewModel3
import app.home.StartupViewModel
import onboarding.FullNativeViewModel
import onboarding.OnboardingViewModel
import remote.SupportApi
import data.repository.AppRepository
import data.repository.EmojiMergeManager
import data.repository.FavCategoryRepository
import data.repository.OfflineModeRepository
import data.repository.RatedOrderStore
import data.repository.SearchHistoryStore
import data.repository.SketchRepository
import repository.StyleRepository
import app.search.api.SearchApi
import app.support.requests.SupportRepository
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.c_2
import kotlin.coroutines.d_2
import kotlin.coroutines.g_2

/**
 * Dependency definitions and coroutine context folds, picked by [type].
 */
class DefinitionFactory(@JvmField val type: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is cast to sh.b_2 wherever a definition needs it, and type 7 also casts
     * the second to ph.a_2. Types 2 and 3 take a fold accumulator and an element instead. An
     * argument of the wrong class fails with ClassCastException at its cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Any type not listed, including negative values and anything above 28, falls to the else
        // branch and builds AlbumListViewModel. A new case therefore needs its own number rather
        // than relying on a default.
        return when (type) {
            // ViewModels
            0 -> OnboardingViewModel()

            1 -> FullNativeViewModel()

            // Renders a coroutine context as a comma separated list
            2 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // The first element gets no leading separator. Folding A then B gives "A", then
                // "A, B".
                if (acc.length == 0) element.toString() else "$acc, $element"
            }

            // Adds an element to a coroutine context, keeping the interceptor outermost
            3 -> {
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // Any element with the same key is dropped first, so adding an element replaces
                // its old entry instead of keeping two with one key.
                val removed = acc.minusKey(element.key)
                val empty = g_2.a
                // If nothing else remains, the element alone is the whole result and no combined
                // node is built.
                if (removed === empty) {
                    element
                } else {
                    val interceptorKey = d_2.I9
                    // The lookup is done on the context with the new element already removed, so
                    // the element's own entry never counts as the existing interceptor.
                    val interceptor = removed[interceptorKey] as d_2?
                    if (interceptor == null) {
                        // With no interceptor present, the new element is combined with the rest
                        // as it is.
                        c_2(element, removed)
                    } else {
                        // The interceptor is taken out of the rest so it can be placed in the
                        // outer position below without appearing twice.
                        val left = removed.minusKey(interceptorKey)
                        if (left === empty) {
                            // Only the interceptor and the new element remain, so they are paired
                            // directly without a nested node.
                            c_2(interceptor, element)
                        } else {
                            c_2(interceptor, c_2(element, left))
                        }
                    }
                }
            }

            // Repository
            4 -> {
                val scope = first as sh.b_2
                SupportRepository(scope.a(null, SupportApi::class, null) as SupportApi)
            }

            // The SearchApi comes from the S instance registered under the "CustomerSupport"
            // qualifier, not from an unqualified S. It is created through b with the Java class.
            5 -> {
                val scope = first as sh.b_2
                (scope.a(null, S::class, qh.b_2("CustomerSupport")) as S)
                    .b(SearchApi::class.java) as SearchApi
            }

            6 -> {
                val scope = first as sh.b_2
                PrepareViewModel(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                    favCategoryRepository = scope.a(null, FavCategoryRepository::class, null) as FavCategoryRepository,
                    sketchRepository = scope.a(null, SketchRepository::class, null) as SketchRepository,
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                )
            }

            7 -> {
                val scope = first as sh.b_2
                val params = second as ph.a_2
                // Both values are looked up by type in the parameters given when this view model
                // is requested. A missing PackModel or String throws with the type named in the
                // message, rather than passing null into the constructor.
                val pack = params.a(PackModel::class)
                    ?: throw E.l(
                        "No value found for type '" + uh.a_2.a(PackModel::class) + "'",
                        9
                    )
                val categoryId = params.a(String::class)
                    ?: throw E.l(
                        "No value found for type '" + uh.a_2.a(String::class) + "'",
                        9
                    )
                // Only SketchRepository comes from the scope here; pack and categoryId always come
                // from the caller's parameters.
                PackViewModel2(
                    pack = pack as PackModel,
                    categoryId = categoryId as String,
                    sketchRepository = scope.a(null, SketchRepository::class, null) as SketchRepository,
                )
            }

            8 -> AutoLockViewModel()

            9 -> {
                val scope = first as sh.b_2
                StartupViewModel(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                    sketchRepository = scope.a(null, SketchRepository::class, null) as SketchRepository,
                )
            }

            10 -> {
                val scope = first as sh.b_2
                SearchViewModel2(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                )
            }

            11 -> {
                val scope = first as sh.b_2
                ValdeTorViewModel(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                )
            }

            12 -> IapPremiumViewModel()

            13 -> IapOnePackNoAdViewModel()

            14 -> IapBasicViewModel()

            15 -> IapViewModel()

            16 -> {
                val scope = first as sh.b_2
                OfflineModeViewModel(
                    offlineModeRepository = scope.a(null, OfflineModeRepository::class, null) as OfflineModeRepository
                )
            }

            17 -> {
                val scope = first as sh.b_2
                EmojiViewModel(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                    merge = scope.a(null, EmojiMergeManager::class, null) as EmojiMergeManager
                )
            }

            18 -> {
                val scope = first as sh.b_2
                FavouriteViewModel(
                    sketchRepository = scope.a(null, SketchRepository::class, null) as SketchRepository,
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                    favCategoryRepository = scope.a(null, FavCategoryRepository::class, null) as FavCategoryRepository,
                )
            }

            19 -> {
                val scope = first as sh.b_2
                SearchViewModel3(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                    searchHistoryStore = scope.a(null, SearchHistoryStore::class, null) as SearchHistoryStore,
                    searchApi = scope.a(null, SearchApi::class, null) as SearchApi,
                    styleRepository = scope.a(null, StyleRepository::class, null) as StyleRepository,
                )
            }

            // SUPPORT VM
            20 -> {
                val scope = first as sh.b_2
                RequestOrderViewModel(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                )
            }

            21 -> {
                val scope = first as sh.b_2
                OrderListViewModel(
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                )
            }

            22 -> {
                val scope = first as sh.b_2
                FeedbackViewModel(
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                )
            }

            23 -> {
                val scope = first as sh.b_2
                OrderViewModel(
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                )
            }

            24 -> {
                val scope = first as sh.b_2
                CloudViewModel(
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                )
            }

            25 -> {
                val scope = first as sh.b_2
                RatedOrderViewModel(
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                    sketchRepository = scope.a(null, SketchRepository::class, null) as SketchRepository,
                    ratedOrderStore = scope.a(null, RatedOrderStore::class, null) as RatedOrderStore,
                )
            }

            26 -> PhotoEditorViewModel()

            27 -> PlanToggleViewModel()

            28 -> {
                val scope = first as sh.b_2
                MainViewModel(
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                    favCategoryRepository = scope.a(null, FavCategoryRepository::class, null) as FavCategoryRepository,
                    offlineModeRepository = scope.a(null, OfflineModeRepository::class, null) as OfflineModeRepository,
                    supportRepository = scope.a(null, SupportRepository::class, null) as SupportRepository,
                    merge = scope.a(null, EmojiMergeManager::class, null) as EmojiMergeManager
                )
            }

            else -> {
                // This branch also needs Application from the scope, so the Application instance
                // must be registered wherever this definition can be reached.
                val scope = first as sh.b_2
                AlbumListViewModel(
                    application = scope.a(null, Application::class, null) as Application,
                    appRepository = scope.a(null, AppRepository::class, null) as AppRepository,
                )
            }
        }
    }
}
