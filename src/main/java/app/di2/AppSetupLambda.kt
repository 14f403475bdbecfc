package app.di2

import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder
import app.search.api.SearchApi
import app.startup.DefinitionLambda
import app.db.schema.DatabaseParts
import app.db.schema.DownloadTracker
import app.db.schema.RatingTracker
import app.db.schema.SearchDataDao
import app.home.AlbumListViewModel
import app.home.AutoLockViewModel
import app.home.CloudViewModel
import app.home.EmojiViewModel
import app.home.FavouriteViewModel
import app.home.IapBasicViewModel
import app.home.IapOnePackNoAdViewModel
import app.home.IapViewModel
import app.home.OfflineModeViewModel
import app.home.OrderListViewModel
import app.home.OrderViewModel
import app.home.PackViewModel
import app.home.PackViewModel2
import app.home.PhotoEditorViewModel
import app.home.PlanToggleViewModel
import app.home.PrepareViewModel
import app.home.RatedOrderViewModel
import app.home.RequestOrderViewModel
import app.home.SearchViewModel
import app.home.SearchViewModel3
import app.home.SketchViewModel
import app.home.StartupViewModel
import app.home.ValdeTorViewModel
import app.support.api.SupportApi
import dao.OfflineModelDao
import app.db.schema.SearchHistoryDao
import data.repository.SearchDataStore
import home.IapPremiumViewModel
import app.home.SearchViewModel2
import onboarding.FullNativeViewModel
import onboarding.OnboardingViewModel
import remote.ConfigApi
import retrofit2.Retrofit
import data.repository.AppConfigRepository
import data.repository.AppRepository
import data.repository.EmojiMergeManager
import data.repository.FavCategoryRepository
import data.repository.FavoriteCategoryStore
import data.repository.OfflineModeRepository
import data.repository.OfflineModeStore
import data.repository.RatedOrderStore
import data.repository.SearchHistoryStore
import data.repository.SketchRepository
import app.home.FeedbackViewModel
import app.home.HomeViewModel
import app.home.MainViewModel
import app.home.PaywallViewModel
import ads.splash.State
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import java.net.HttpURLConnection
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import javax.net.ssl.HttpsURLConnection

/**
 * Several single-argument lambdas sharing one class; [kind] selects which body runs.
 */
class AppSetupLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Most kinds return Unit. Kinds 16 and 17 return filtered lists, 18 returns a title and 25
     * returns a formatted string. Each kind casts p1 to a fixed type first, so a wrong type fails
     * with ClassCastException, and null fails at every non-nullable cast.
     */
    override fun invoke(p1: Any?): Any? {
        // Kinds 4, 7, 9, 26 to 28 and the else branch, with the Me.e_2 constructor, take library
        // internals (the Ktor client's among them) and stand in app.network.plugin.PluginSetupLambda;
        // any other kind returns Unit.
        when (kind) {
            0 -> {
                // Both definitions are factories: each request builds a new instance.
                val p1 = p1 as Module

                p1.factory<OnboardingViewModel> { DefinitionFactory(0)(this, it) as OnboardingViewModel }
                p1.factory<FullNativeViewModel> { DefinitionFactory(1)(this, it) as FullNativeViewModel }
                return Unit

            }
            1 -> {
                // The exception is cast and then ignored, so this kind only checks the argument
                // type. Kinds 2, 3, 5 and 6 do the same for their own types.
                val p1 = p1 as java.lang.Exception
                return Unit
            }
            2 -> {
                val p1 = p1 as ConstraintLayout
                return Unit
            }
            3 -> {
                val p1 = p1 as ConstraintLayout
                return Unit
            }
            5 -> {
                val p1 = p1 as java.lang.Exception
                return Unit
            }
            6 -> {
                val p1 = p1 as ConstraintLayout
                return Unit
            }
            8 -> {
                // The argument is neither cast nor read, so any value, null included, is accepted.
                return Unit
            }
            10 -> {
                val p1 = p1 as ModuleInstallResponse?
                Log.d("SubjectSegmentation", "Subject segmentation model download success")
                return Unit
            }
            11 -> {
                val p1 = p1 as AnimBuilder
                // Kinds 11, 14 and 15 use the same four values. Kind 11 puts the
                // pop_enter_anim/pop_exit_anim pair in enter and exit, while 14 and 15 put that pair in
                // popEnter and popExit and move the other pair into enter and exit.
                p1.enter = R.anim.pop_enter_anim
                p1.exit = R.anim.pop_exit_anim
                p1.popEnter = R.anim.enter_anim
                p1.popExit = R.anim.exit_anim
                return Unit
            }
            12 -> {
                val p1 = p1 as NavOptionsBuilder

                // Kinds 12 and 13 mirror each other: 12 sets the animations with a kind 14 instance
                // and 13 with a kind 11 instance. The two differ only in how the four values land
                // in enter, exit, popEnter and popExit.
                p1.anim { AppSetupLambda(14)(this) }

                return Unit
            }
            13 -> {
                val p1 = p1 as NavOptionsBuilder

                p1.anim { AppSetupLambda(11)(this) }

                return Unit
            }
            14 -> {
                val p1 = p1 as AnimBuilder
                p1.enter = R.anim.enter_anim
                p1.exit = R.anim.exit_anim
                p1.popEnter = R.anim.pop_enter_anim
                p1.popExit = R.anim.pop_exit_anim
                return Unit
            }
            15 -> {
                val p1 = p1 as AnimBuilder
                // This body is identical to kind 14, so changing one without the other makes kinds
                // 12 and 15 disagree.
                p1.enter = R.anim.enter_anim
                p1.exit = R.anim.exit_anim
                p1.popEnter = R.anim.pop_enter_anim
                p1.popExit = R.anim.pop_exit_anim
                return Unit
            }
            16 -> {
                val p1 = p1 as List<*>
                // Every element must be a SketchRequest. Any other element throws
                // ClassCastException and a null element throws NullPointerException. Only
                // COMPLETED requests are kept, in input order, and an empty list gives an empty
                // list.
                val workspace = p1.filter { (it as SketchRequest).status == RequestStatus.COMPLETED }
                return workspace as Any
            }
            17 -> {
                val p1 = p1 as List<*>
                // This keeps IN_PROGRESS and REQUEST entries, so any other status, COMPLETED
                // included, is dropped. The element rules of kind 16 apply here too.
                val batch = p1.filter { (it as SketchRequest).status == RequestStatus.IN_PROGRESS || (it as SketchRequest).status == RequestStatus.REQUEST }
                return batch
            }
            18 -> {
                val p1 = p1 as FavCategory
                return p1.title
            }
            19 -> {

                // Each definition in this kind is a single, created on first request, or at start
                // when the module is created with createdAtStart.
                val p1 = p1 as Module

                // Register AppConfigRepository
                // Across kinds 19, 20 and 21, DefinitionLambda indices run from 0 to 26, each used
                // once. This kind takes 4, 15 and 22 to 26.
                p1.single<AppConfigRepository> { DefinitionLambda(4)(this, it) as AppConfigRepository }
                // Register AppRepository
                p1.single<AppRepository> { DefinitionLambda(15)(this, it) as AppRepository }
                p1.single<EmojiMergeManager> { DefinitionLambda(22)(this, it) as EmojiMergeManager }

                p1.single<Retrofit> { DefinitionLambda(23)(this, it) as Retrofit }

                // Register ConfigApi
                p1.single<ConfigApi> { DefinitionLambda(24)(this, it) as ConfigApi }

                // Second Retrofit, qualified as "CustomerSupport": only the qualifier tells it apart
                // from the unqualified one above.
                p1.single<Retrofit>(named("CustomerSupport")) { DefinitionLambda(25)(this, it) as Retrofit }

                // Register SupportApi
                p1.single<SupportApi> { DefinitionLambda(26)(this, it) as SupportApi }

                // SupportRepository and SearchApi take their bodies from DefinitionFactory rather
                // than DefinitionLambda. They are singles like the other entries in this
                // kind.
                p1.single<SupportRepository> { DefinitionFactory(4)(this, it) as SupportRepository }

                // Register SearchApi
                p1.single<SearchApi> { DefinitionFactory(5)(this, it) as SearchApi }

                return Unit
            }

            20 -> {
                // Every view model in this kind is a factory. Bodies come from DefinitionFactory 6 to 29
                // with no gaps, plus DefinitionLambda 0 to 3 and 5.
                val p1 = p1 as Module

                p1.factory<PrepareViewModel> { DefinitionFactory(6)(this, it) as PrepareViewModel }
                p1.factory<EmojiViewModel> { DefinitionFactory(17)(this, it) as EmojiViewModel }
                p1.factory<PlanToggleViewModel> { DefinitionFactory(27)(this, it) as PlanToggleViewModel }
                p1.factory<MainViewModel> { DefinitionFactory(28)(this, it) as MainViewModel }
                p1.factory<AlbumListViewModel> { DefinitionFactory(29)(this, it) as AlbumListViewModel }
                // MainViewModel through DrawViewModel take their bodies from DefinitionLambda, not
                // DefinitionFactory. Index 4 is absent here because kind 19 uses it for
                // AppConfigRepository.
                p1.factory<SketchViewModel> { DefinitionLambda(0)(this, it) as SketchViewModel }
                p1.factory<HomeViewModel> { DefinitionLambda(1)(this, it) as HomeViewModel }
                p1.factory<SearchViewModel> { DefinitionLambda(2)(this, it) as SearchViewModel }
                p1.factory<PaywallViewModel> { DefinitionLambda(3)(this, it) as PaywallViewModel }
                p1.factory<PackViewModel> { DefinitionLambda(5)(this, it) as PackViewModel }
                p1.factory<PackViewModel2> { DefinitionFactory(7)(this, it) as PackViewModel2 }
                p1.factory<AutoLockViewModel> { DefinitionFactory(8)(this, it) as AutoLockViewModel }
                p1.factory<StartupViewModel> { DefinitionFactory(9)(this, it) as StartupViewModel }
                p1.factory<SearchViewModel2> { DefinitionFactory(10)(this, it) as SearchViewModel2 }
                p1.factory<ValdeTorViewModel> { DefinitionFactory(11)(this, it) as ValdeTorViewModel }
                p1.factory<IapPremiumViewModel> { DefinitionFactory(12)(this, it) as IapPremiumViewModel }
                p1.factory<IapOnePackNoAdViewModel> { DefinitionFactory(13)(this, it) as IapOnePackNoAdViewModel }
                p1.factory<IapBasicViewModel> { DefinitionFactory(14)(this, it) as IapBasicViewModel }
                p1.factory<IapViewModel> { DefinitionFactory(15)(this, it) as IapViewModel }
                p1.factory<OfflineModeViewModel> { DefinitionFactory(16)(this, it) as OfflineModeViewModel }
                p1.factory<FavouriteViewModel> { DefinitionFactory(18)(this, it) as FavouriteViewModel }
                p1.factory<SearchViewModel3> { DefinitionFactory(19)(this, it) as SearchViewModel3 }
                p1.factory<RequestOrderViewModel> { DefinitionFactory(20)(this, it) as RequestOrderViewModel }
                p1.factory<OrderListViewModel> { DefinitionFactory(21)(this, it) as OrderListViewModel }
                p1.factory<FeedbackViewModel> { DefinitionFactory(22)(this, it) as FeedbackViewModel }
                p1.factory<OrderViewModel> { DefinitionFactory(23)(this, it) as OrderViewModel }
                p1.factory<CloudViewModel> { DefinitionFactory(24)(this, it) as CloudViewModel }
                p1.factory<RatedOrderViewModel> { DefinitionFactory(25)(this, it) as RatedOrderViewModel }
                p1.factory<PhotoEditorViewModel> { DefinitionFactory(26)(this, it) as PhotoEditorViewModel }
                return Unit

            }
            21 -> {

                // This kind registers singles as kind 19 does. Its DefinitionLambda
                // indices are 6 to 14 and 16 to 21; index 15 belongs to AppRepository in kind 19.
                val p1 = p1 as Module

                p1.single<SketchDatabase> { DefinitionLambda(6)(this, it) as SketchDatabase }

                p1.single<DatabaseParts> { DefinitionLambda(12)(this, it) as DatabaseParts }

                p1.single<SketchRepository> { DefinitionLambda(13)(this, it) as SketchRepository }

                p1.single<DownloadTracker> { DefinitionLambda(14)(this, it) as DownloadTracker }

                p1.single<FavoriteCategoryStore> { DefinitionLambda(16)(this, it) as FavoriteCategoryStore }

                p1.single<FavCategoryRepository> { DefinitionLambda(17)(this, it) as FavCategoryRepository }

                p1.single<OfflineModelDao> { DefinitionLambda(18)(this, it) as OfflineModelDao }

                p1.single<OfflineModeStore> { DefinitionLambda(19)(this, it) as OfflineModeStore }

                p1.single<OfflineModeRepository> { DefinitionLambda(20)(this, it) as OfflineModeRepository }

                p1.single<SearchHistoryDao> { DefinitionLambda(21)(this, it) as SearchHistoryDao }

                // From here on the indices drop back to 7 to 11, so list order and index order
                // differ.
                p1.single<SearchHistoryStore> { DefinitionLambda(7)(this, it) as SearchHistoryStore }

                p1.single<RatingTracker> { DefinitionLambda(8)(this, it) as RatingTracker }

                p1.single<RatedOrderStore> { DefinitionLambda(9)(this, it) as RatedOrderStore }

                p1.single<SearchDataDao> { DefinitionLambda(10)(this, it) as SearchDataDao }

                p1.single<SearchDataStore> { DefinitionLambda(11)(this, it) as SearchDataStore }

                return Unit

            }

            22 -> {
                // Like kind 23, this only checks that p1 has the given connection type. Kind 23's
                // cast also accepts an HttpsURLConnection, since that class extends
                // HttpURLConnection.
                val p1 = p1 as HttpsURLConnection
                return Unit
            }

            23 -> {
                val p1 = p1 as java.net.HttpURLConnection
                return Unit
            }
            24 -> {
                val p1 = p1 as String
                // The cast rejects null, so a null message fails before Log.d is reached.
                Log.d("SPLASH", p1)
                return Unit
            }
            25 -> {
                // Only Map.Entry is checked at runtime because the key and value types are erased.
                // A value that is not a State fails at state.state, while a key of any type is
                // simply printed.
                p1 as Map.Entry<String, State>
                val key = p1.key
                val state = p1.value
                // Example: key "home" whose state prints as "done" and whose error is null gives
                // "home=done". With error "timeout" it gives "home=done(timeout)".
                return "$key=${state.state}${if (state.error != null) "(" + state.error + ")" else ""}"
            }
        }
        return Unit
    }

}
