package app.di2

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.config.AppConfigApi
import app.search.api.SearchApi
import app.api.support.SupportApi
import app.startup.DefinitionLambda
import app.intro.FullNativeViewModel
import app.intro.OnboardingViewModel
import app.network.RetrofitBuilder
import data.repository.AppConfigRepository
import data.repository.AppRepository
import data.repository.EmojiMergeManager
import data.repository.FavCategoryRepository
import data.repository.FavoriteCategoryStore
import data.repository.OfflineModeRepository
import data.repository.OfflineModeStore
import data.repository.RatedOrderStore
import data.repository.SearchHistoryStore
import app.repository.SearchRecordStore
import data.repository.SketchRepository
import app.screens.CameraViewModel
import app.screens.CategoryViewModel
import app.screens.CollectionViewModel
import app.screens.ColoringViewModel
import app.screens.CreationViewModel
import app.screens.CropViewModel
import app.screens.DetailViewModel
import app.screens.DrawViewModel
import app.screens.EditorViewModel
import app.screens.RalleNorViewModel
import app.screens.FavoriteViewModel
import app.home.FeedbackViewModel
import app.screens.GalleryViewModel
import app.home.HomeViewModel
import app.screens.LanguageViewModel
import app.screens.LessonViewModel
import app.home.MainViewModel
import app.home.PaywallViewModel
import app.screens.PhotoSketchViewModel
import app.screens.PreviewViewModel
import app.screens.ProfileViewModel
import app.screens.RecordingViewModel
import app.screens.ResultViewModel
import app.screens.SearchViewModel
import app.screens.SettingsViewModel
import app.screens.SketchListViewModel
import app.screens.SketchRequestViewModel
import app.screens.TextSketchViewModel
import app.screens.TraceViewModel
import ads.splash.LoadState
import app.db.schema.DatabaseParts
import app.db.schema.DownloadTracker
import app.storage.OfflineDao
import app.storage.RatingStore
import app.db.schema.RatingTracker
import app.db.schema.SearchDataDao
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import java.net.HttpURLConnection
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import javax.net.ssl.HttpsURLConnection

/**
 * Several single-argument lambdas sharing one class; [kind] selects which body runs.
 */
class AppSetupLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The argument is neither stored nor read. Every instance built this way runs the kind 27
     * body, exactly as AppSetupLambda(27) would.
     */
    constructor(config: Me.e_2) : this(27)

    /**
     * Most kinds return Unit. Kinds 16 and 17 return filtered lists, 18 returns a title and 25
     * returns a formatted string. Each kind casts p1 to a fixed type first, so a wrong type fails
     * with ClassCastException, and null fails at every non-nullable cast.
     */
    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 28, negative values included, falls through to the else branch.
        when (kind) {
            0 -> {
                // Both definitions go through FactoryInstanceFactory and Kind.Factory and are only
                // indexed, with no eager step as in kinds 19 and 21.
                val p1 = p1 as Module

                val factory1 = FactoryInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        OnboardingViewModel::class,
                        null,
                        DefinitionFactory(0),
                        Kind.Factory,
                        emptyList()
                    )
                )
                p1.indexPrimaryType(factory1)

                val factory2 = FactoryInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        FullNativeViewModel::class,
                        null,
                        DefinitionFactory(1),
                        Kind.Factory,
                        emptyList()
                    )
                )
                p1.indexPrimaryType(factory2)
                return Unit

            }
            1 -> {
                // The exception is cast and then ignored, so this kind only checks the argument
                // type. Kinds 2, 3, 5, 6 and 9 do the same for their own types.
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
            4 -> {
                val p1 = p1 as Fc.i_2
                p1.a(0L)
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
            7 -> {
                val p1 = p1 as Me.d_2
                val logger = Se.q_2.a

                p1.e.f(Ve.f_2.i, Kc.A_2(3, null, 3))

                val phase = We.e_2.g
                val handler = Se.p_2(p1, null)
                // Both p1.f registrations use the same phase, and the Se.p_2 handler is added
                // before Kc.A_2(3, null, 4). Swapping the two lines reverses that order.
                p1.f.f(phase, handler)
                p1.f.f(phase, Kc.A_2(3, null, 4))
                return Unit
            }
            8 -> {
                // The argument is neither cast nor read, so any value, null included, is accepted.
                return Unit
            }
            9 -> {
                val p1 = p1 as Qe.e_2
                return Unit
            }
            10 -> {
                val p1 = p1 as ModuleInstallResponse?
                Log.d("SubjectSegmentation", "Subject segmentation model download success")
                return Unit
            }
            11 -> {
                val p1 = p1 as Y3.d_2
                // Kinds 11, 14 and 15 use the same four values. Kind 11 puts the
                // 2130772026/2130772029 pair in a and b, while 14 and 15 put that pair in c and d
                // and move the other pair into a and b.
                p1.a = 2130772026
                p1.b = 2130772029
                p1.c = 2130772027
                p1.d = 2130772028
                return Unit
            }
            12 -> {
                val p1 = p1 as Y3.L_2

                // Kinds 12 and 13 mirror each other: 12 hands p1.a a kind 14 instance and 13 hands
                // it a kind 11 instance. The two differ only in how the four values land in a to
                // d.
                p1.a(AppSetupLambda(14))

                return Unit
            }
            13 -> {
                val p1 = p1 as Y3.L_2

                p1.a(AppSetupLambda(11))

                return Unit
            }
            14 -> {
                val p1 = p1 as Y3.d_2
                p1.a = 2130772027
                p1.b = 2130772028
                p1.c = 2130772026
                p1.d = 2130772029
                return Unit
            }
            15 -> {
                val p1 = p1 as Y3.d_2
                // This body is identical to kind 14, so changing one without the other makes kinds
                // 12 and 15 disagree.
                p1.a = 2130772027
                p1.b = 2130772028
                p1.c = 2130772026
                p1.d = 2130772029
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

                // Each definition in this kind is wrapped by SingleInstanceFactory and indexed. It
                // is made eager only while the module's createdAtStart flag is true, and the flag
                // is read again for every entry rather than once.
                val p1 = p1 as Module

                // Register AppConfigRepository
                val appConfigDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    AppConfigRepository::class,
                    null,
                    DefinitionLambda(4),
                    Kind.Singleton,
                    emptyList()
                )
                // Across kinds 19, 20 and 21, DefinitionLambda indices run from 0 to 26, each used
                // once. This kind takes 4, 15 and 22 to 26.
                val s1 = SingleInstanceFactory(appConfigDef)
                p1.indexPrimaryType(s1)
                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s1)
                }
                // Register AppRepository
                val appRepoDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    AppRepository::class,
                    null,
                    DefinitionLambda(15),
                    Kind.Singleton,
                    emptyList()
                )
                val s2 = SingleInstanceFactory(appRepoDef)
                p1.indexPrimaryType(s2)
                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s2)
                }
                val appRepoDef1 = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    EmojiMergeManager::class,
                    null,
                    DefinitionLambda(22),
                    Kind.Singleton,
                    emptyList()
                )
                val s3 = SingleInstanceFactory(appRepoDef1)
                p1.indexPrimaryType(s3)
                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s3)
                }

                val retrofitAppConfigurator = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    RetrofitBuilder::class,
                    null,
                    DefinitionLambda(23),
                    Kind.Singleton,
                    emptyList()
                )

                val s4 = SingleInstanceFactory(retrofitAppConfigurator)
                p1.indexPrimaryType(s4)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s4)
                }

                // Register AppConfigApi
                val appConfigApiDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    AppConfigApi::class,
                    null,
                    DefinitionLambda(24),
                    Kind.Singleton,
                    emptyList()
                )

                val s5 = SingleInstanceFactory(appConfigApiDef)
                p1.indexPrimaryType(s5)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s5)
                }

                // Second RetrofitBuilder, qualified as "CustomerSupport"
                val s6 = SingleInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        RetrofitBuilder::class,
                        named("CustomerSupport"),
                        DefinitionLambda(25),
                        Kind.Singleton,
                        emptyList()
                    )
                )
                // This is a second RetrofitBuilder definition. It differs from the s4 entry only
                // in its third argument, named("CustomerSupport") instead of null, and that
                // argument is the only thing here that tells the two apart.
                p1.indexPrimaryType(s6)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s6)
                }

                // Register SupportApi
                val s7 = SingleInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        SupportApi::class,
                        null,
                        DefinitionLambda(26),
                        Kind.Singleton,
                        emptyList()
                    )
                )
                p1.indexPrimaryType(s7)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s7)
                }

                // SupportRepository and SearchApi take their bodies from DefinitionFactory rather
                // than DefinitionLambda. They still use Kind.Singleton and the same conditional
                // eager step as the other entries in this kind.
                val s8 = SingleInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        SupportRepository::class,
                        null,
                        DefinitionFactory(4),
                        Kind.Singleton,
                        emptyList()
                    )
                )
                p1.indexPrimaryType(s8)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s8)
                }

                // Register SearchApi
                val s9 = SingleInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        SearchApi::class,
                        null,
                        DefinitionFactory(5),
                        Kind.Singleton,
                        emptyList()
                    )
                )
                p1.indexPrimaryType(s9)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s9)
                }

                return Unit
            }

            20 -> {
                // Every view model in this kind goes through FactoryInstanceFactory with
                // Kind.Factory and is only indexed, never made eager. Bodies come from DefinitionFactory 6 to 29
                // with no gaps, plus DefinitionLambda 0 to 3 and 5.
                val p1 = p1 as Module

                val homeDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    HomeViewModel::class,
                    null,
                    DefinitionFactory(6),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(homeDef))


                val categoryDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    CategoryViewModel::class,
                    null,
                    DefinitionFactory(17),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(categoryDef))

                val sketchListDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SketchListViewModel::class,
                    null,
                    DefinitionFactory(27),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(sketchListDef))

                val favoriteDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    FavoriteViewModel::class,
                    null,
                    DefinitionFactory(28),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(favoriteDef))

                val languageDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    LanguageViewModel::class,
                    null,
                    DefinitionFactory(29),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(languageDef))

                // MainViewModel through DrawViewModel take their bodies from DefinitionLambda, not
                // DefinitionFactory. Index 4 is absent here because kind 19 uses it for
                // AppConfigRepository.
                val mainDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    MainViewModel::class,
                    null,
                    DefinitionLambda(0),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(mainDef))

                val cameraDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    CameraViewModel::class,
                    null,
                    DefinitionLambda(1),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(cameraDef))


                val traceDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    TraceViewModel::class,
                    null,
                    DefinitionLambda(2),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(traceDef))

                val paywall = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PaywallViewModel::class,
                    null,
                    DefinitionLambda(3),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(paywall))

                val drawDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    DrawViewModel::class,
                    null,
                    DefinitionLambda(5),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(drawDef))

                val galleryDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    GalleryViewModel::class,
                    null,
                    DefinitionFactory(7),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(galleryDef))

                val textSketchDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    TextSketchViewModel::class,
                    null,
                    DefinitionFactory(8),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(textSketchDef))

                val settingsDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SettingsViewModel::class,
                    null,
                    DefinitionFactory(9),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(settingsDef))

                val previewDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PreviewViewModel::class,
                    null,
                    DefinitionFactory(10),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(previewDef))

                val lessonDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    LessonViewModel::class,
                    null,
                    DefinitionFactory(11),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(lessonDef))

                val collectionDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    CollectionViewModel::class,
                    null,
                    DefinitionFactory(12),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(collectionDef))

                val creationDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    CreationViewModel::class,
                    null,
                    DefinitionFactory(13),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(creationDef))

                val cropDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    CropViewModel::class,
                    null,
                    DefinitionFactory(14),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(cropDef))

                val editorDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    EditorViewModel::class,
                    null,
                    DefinitionFactory(15),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(editorDef))

                val ralleNorDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    RalleNorViewModel::class,
                    null,
                    DefinitionFactory(16),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(ralleNorDef))

                val feedbackDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    FeedbackViewModel::class,
                    null,
                    DefinitionFactory(18),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(feedbackDef))

                val sketchRequestDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SketchRequestViewModel::class,
                    null,
                    DefinitionFactory(19),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(sketchRequestDef))

                val searchDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SearchViewModel::class,
                    null,
                    DefinitionFactory(20),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(searchDef))

                val coloringDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    ColoringViewModel::class,
                    null,
                    DefinitionFactory(21),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(coloringDef))

                val recordingDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    RecordingViewModel::class,
                    null,
                    DefinitionFactory(22),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(recordingDef))

                val resultDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    ResultViewModel::class,
                    null,
                    DefinitionFactory(23),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(resultDef))

                val photoSketchDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PhotoSketchViewModel::class,
                    null,
                    DefinitionFactory(24),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(photoSketchDef))

                val profileDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    ProfileViewModel::class,
                    null,
                    DefinitionFactory(25),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(profileDef))

                val detailDef = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    DetailViewModel::class,
                    null,
                    DefinitionFactory(26),
                    Kind.Factory,
                    emptyList()
                )
                p1.indexPrimaryType(FactoryInstanceFactory(detailDef))


                return Unit

            }
            21 -> {

                // This kind follows the same three-step pattern as kind 19. Its DefinitionLambda
                // indices are 6 to 14 and 16 to 21; index 15 belongs to AppRepository in kind 19.
                val p1 = p1 as Module

                val s1 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SketchDatabase::class, null, DefinitionLambda(6), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s1)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s1)
                }

                val s3 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, DatabaseParts::class, null, DefinitionLambda(12), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s3)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s3)
                }

                val s4 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SketchRepository::class, null, DefinitionLambda(13), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s4)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s4)
                }

                val s5 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, DownloadTracker::class, null, DefinitionLambda(14), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s5)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s5)
                }

                val s6 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, FavoriteCategoryStore::class, null, DefinitionLambda(16), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s6)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s6)
                }

                val s7 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, FavCategoryRepository::class, null, DefinitionLambda(17), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s7)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s7)
                }

                val s8 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, RatingTracker::class, null, DefinitionLambda(18), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s8)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s8)
                }

                val s9 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, OfflineModeStore::class, null, DefinitionLambda(19), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s9)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s9)
                }

                val s10 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, OfflineModeRepository::class, null, DefinitionLambda(20), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s10)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s10)
                }

                val s11 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, OfflineDao::class, null, DefinitionLambda(21), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s11)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s11)
                }

                // From here on the indices drop back to 7 to 11, so list order and index order
                // differ.
                val s12 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SearchHistoryStore::class, null, DefinitionLambda(7), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s12)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s12)
                }

                val s13 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, RatingStore::class, null, DefinitionLambda(8), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s13)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s13)
                }

                val s14 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, RatedOrderStore::class, null, DefinitionLambda(9), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s14)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s14)
                }

                val s15 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SearchDataDao::class, null, DefinitionLambda(10), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s15)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s15)
                }

                val s16 = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SearchRecordStore::class, null, DefinitionLambda(11), Kind.Singleton, emptyList())
                )
                p1.indexPrimaryType(s16)

                if (p1.createdAtStart) {
                    p1.eagerInstances.add(s16)
                }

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
                // A value that is not a LoadState fails at state.state, while a key of any type is
                // simply printed.
                p1 as Map.Entry<String, LoadState>
                val key = p1.key
                val state = p1.value
                // Example: key "home" whose state prints as "done" and whose error is null gives
                // "home=done". With error "timeout" it gives "home=done(timeout)".
                return "$key=${state.state}${if (state.error != null) "(" + state.error + ")" else ""}"
            }
            26 -> {
                val p1 = p1 as Te.b_2
                p1.a(Se.a_2.c, Se.c_2(3, null))
                p1.a(Se.a_2.b, Se.d_2(2, null))
                return Unit
            }
            27 -> {
                val p1 = p1 as Se.t_2
                // Both steps act on the same p1: c is cleared, then add is called on p1.a with a
                // fresh Se.k_2 instance on every invocation.
                p1.c = false
                val validator = Se.k_2(2, null)
                p1.a.add(validator)
                return Unit
            }

            28 -> {
                val p1 = p1 as Te.b_2
                val responseHandler = Me.b_2(3, null)
                p1.a.h.f(We.a_2.f, responseHandler)
                return Unit
            }
            else -> {
                val p1 = p1 as Te.b_2
                (p1.b as Se.p0_2).javaClass
                val logger = Se.s_2.a()
                // The warning is logged on every invocation, not just once.
                val message = "The SaveBodyPlugin plugin is deprecated and can be safely removed. " + "Request bodies are now saved in memory by default for all non-streaming responses."
                logger.warn(message)
                return Unit
            }
        }
    }

}

/**
 * Registers a definition under its primary type, qualifier and scope, as Koin's Module.single and
 * Module.factory do.
 */
private fun Module.indexPrimaryType(factory: InstanceFactory<*>) = with(factory.beanDefinition) {
    saveMapping(indexKey(primaryType, qualifier, scopeQualifier), factory)
}
