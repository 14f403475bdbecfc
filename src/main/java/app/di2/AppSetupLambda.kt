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
                // Both definitions go through mh.a_2 and kh.c_2.Factory and are passed straight to
                // p1.a, with no p1.b step as in kinds 19 and 21.
                val p1 = p1 as oh.a_2

                val factory1 = mh.a_2(
                    kh.b_2(
                        rh.a_2.e,
                        OnboardingViewModel::class,
                        null,
                        DefinitionFactory(0),
                        kh.c_2.Factory,
                        emptyList()
                    )
                )
                p1.a(factory1)

                val factory2 = mh.a_2(
                    kh.b_2(
                        rh.a_2.e,
                        FullNativeViewModel::class,
                        null,
                        DefinitionFactory(1),
                        kh.c_2.Factory,
                        emptyList()
                    )
                )
                p1.a(factory2)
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

                // Each definition in this kind is wrapped by mh.c_2 and passed to p1.a. It is
                // passed to p1.b only while the p1.a flag is true, and the flag is read again for
                // every entry rather than once.
                val p1 = p1 as oh.a_2

                // Register AppConfigRepository
                val appConfigDef = kh.b_2(
                    rh.a_2.e,
                    AppConfigRepository::class,
                    null,
                    DefinitionLambda(4),
                    kh.c_2.Singleton,
                    emptyList()
                )
                // Across kinds 19, 20 and 21, DefinitionLambda indices run from 0 to 26, each used
                // once. This kind takes 4, 15 and 22 to 26.
                val s1 = mh.c_2(appConfigDef)
                p1.a(s1)
                if (p1.a) {
                    p1.b(s1)
                }
                // Register AppRepository
                val appRepoDef = kh.b_2(
                    rh.a_2.e,
                    AppRepository::class,
                    null,
                    DefinitionLambda(15),
                    kh.c_2.Singleton,
                    emptyList()
                )
                val s2 = mh.c_2(appRepoDef)
                p1.a(s2)
                if (p1.a) {
                    p1.b(s2)
                }
                val appRepoDef1 = kh.b_2(
                    rh.a_2.e,
                    EmojiMergeManager::class,
                    null,
                    DefinitionLambda(22),
                    kh.c_2.Singleton,
                    emptyList()
                )
                val s3 = mh.c_2(appRepoDef1)
                p1.a(s3)
                if (p1.a) {
                    p1.b(s3)
                }

                val retrofitAppConfigurator = kh.b_2(
                    rh.a_2.e,
                    RetrofitBuilder::class,
                    null,
                    DefinitionLambda(23),
                    kh.c_2.Singleton,
                    emptyList()
                )

                val s4 = mh.c_2(retrofitAppConfigurator)
                p1.a(s4)

                if (p1.a) {
                    p1.b(s4)
                }

                // Register AppConfigApi
                val appConfigApiDef = kh.b_2(
                    rh.a_2.e,
                    AppConfigApi::class,
                    null,
                    DefinitionLambda(24),
                    kh.c_2.Singleton,
                    emptyList()
                )

                val s5 = mh.c_2(appConfigApiDef)
                p1.a(s5)

                if (p1.a) {
                    p1.b(s5)
                }

                // Second RetrofitBuilder, qualified as "CustomerSupport"
                val s6 = mh.c_2(
                    kh.b_2(
                        rh.a_2.e,
                        RetrofitBuilder::class,
                        qh.b_2("CustomerSupport"),
                        DefinitionLambda(25),
                        kh.c_2.Singleton,
                        emptyList()
                    )
                )
                // This is a second RetrofitBuilder definition. It differs from the s4 entry only
                // in its third argument, qh.b_2("CustomerSupport") instead of null, and that
                // argument is the only thing here that tells the two apart.
                p1.a(s6)

                if (p1.a) {
                    p1.b(s6)
                }

                // Register SupportApi
                val s7 = mh.c_2(
                    kh.b_2(
                        rh.a_2.e,
                        SupportApi::class,
                        null,
                        DefinitionLambda(26),
                        kh.c_2.Singleton,
                        emptyList()
                    )
                )
                p1.a(s7)

                if (p1.a) {
                    p1.b(s7)
                }

                // SupportRepository and SearchApi take their bodies from DefinitionFactory rather
                // than DefinitionLambda. They still use kh.c_2.Singleton and the same conditional
                // p1.b step as the other entries in this kind.
                val s8 = mh.c_2(
                    kh.b_2(
                        rh.a_2.e,
                        SupportRepository::class,
                        null,
                        DefinitionFactory(4),
                        kh.c_2.Singleton,
                        emptyList()
                    )
                )
                p1.a(s8)

                if (p1.a) {
                    p1.b(s8)
                }

                // Register SearchApi
                val s9 = mh.c_2(
                    kh.b_2(
                        rh.a_2.e,
                        SearchApi::class,
                        null,
                        DefinitionFactory(5),
                        kh.c_2.Singleton,
                        emptyList()
                    )
                )
                p1.a(s9)

                if (p1.a) {
                    p1.b(s9)
                }

                return Unit
            }

            20 -> {
                // Every view model in this kind goes through mh.a_2 with kh.c_2.Factory and is
                // passed only to p1.a, never to p1.b. Bodies come from DefinitionFactory 6 to 29
                // with no gaps, plus DefinitionLambda 0 to 3 and 5.
                val p1 = p1 as oh.a_2

                val homeDef = kh.b_2(
                    rh.a_2.e,
                    HomeViewModel::class,
                    null,
                    DefinitionFactory(6),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(homeDef))


                val categoryDef = kh.b_2(
                    rh.a_2.e,
                    CategoryViewModel::class,
                    null,
                    DefinitionFactory(17),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(categoryDef))

                val sketchListDef = kh.b_2(
                    rh.a_2.e,
                    SketchListViewModel::class,
                    null,
                    DefinitionFactory(27),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(sketchListDef))

                val favoriteDef = kh.b_2(
                    rh.a_2.e,
                    FavoriteViewModel::class,
                    null,
                    DefinitionFactory(28),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(favoriteDef))

                val languageDef = kh.b_2(
                    rh.a_2.e,
                    LanguageViewModel::class,
                    null,
                    DefinitionFactory(29),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(languageDef))

                // MainViewModel through DrawViewModel take their bodies from DefinitionLambda, not
                // DefinitionFactory. Index 4 is absent here because kind 19 uses it for
                // AppConfigRepository.
                val mainDef = kh.b_2(
                    rh.a_2.e,
                    MainViewModel::class,
                    null,
                    DefinitionLambda(0),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(mainDef))

                val cameraDef = kh.b_2(
                    rh.a_2.e,
                    CameraViewModel::class,
                    null,
                    DefinitionLambda(1),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(cameraDef))


                val traceDef = kh.b_2(
                    rh.a_2.e,
                    TraceViewModel::class,
                    null,
                    DefinitionLambda(2),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(traceDef))

                val paywall = kh.b_2(
                    rh.a_2.e,
                    PaywallViewModel::class,
                    null,
                    DefinitionLambda(3),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(paywall))

                val drawDef = kh.b_2(
                    rh.a_2.e,
                    DrawViewModel::class,
                    null,
                    DefinitionLambda(5),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(drawDef))

                val galleryDef = kh.b_2(
                    rh.a_2.e,
                    GalleryViewModel::class,
                    null,
                    DefinitionFactory(7),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(galleryDef))

                val textSketchDef = kh.b_2(
                    rh.a_2.e,
                    TextSketchViewModel::class,
                    null,
                    DefinitionFactory(8),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(textSketchDef))

                val settingsDef = kh.b_2(
                    rh.a_2.e,
                    SettingsViewModel::class,
                    null,
                    DefinitionFactory(9),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(settingsDef))

                val previewDef = kh.b_2(
                    rh.a_2.e,
                    PreviewViewModel::class,
                    null,
                    DefinitionFactory(10),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(previewDef))

                val lessonDef = kh.b_2(
                    rh.a_2.e,
                    LessonViewModel::class,
                    null,
                    DefinitionFactory(11),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(lessonDef))

                val collectionDef = kh.b_2(
                    rh.a_2.e,
                    CollectionViewModel::class,
                    null,
                    DefinitionFactory(12),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(collectionDef))

                val creationDef = kh.b_2(
                    rh.a_2.e,
                    CreationViewModel::class,
                    null,
                    DefinitionFactory(13),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(creationDef))

                val cropDef = kh.b_2(
                    rh.a_2.e,
                    CropViewModel::class,
                    null,
                    DefinitionFactory(14),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(cropDef))

                val editorDef = kh.b_2(
                    rh.a_2.e,
                    EditorViewModel::class,
                    null,
                    DefinitionFactory(15),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(editorDef))

                val ralleNorDef = kh.b_2(
                    rh.a_2.e,
                    RalleNorViewModel::class,
                    null,
                    DefinitionFactory(16),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(ralleNorDef))

                val feedbackDef = kh.b_2(
                    rh.a_2.e,
                    FeedbackViewModel::class,
                    null,
                    DefinitionFactory(18),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(feedbackDef))

                val sketchRequestDef = kh.b_2(
                    rh.a_2.e,
                    SketchRequestViewModel::class,
                    null,
                    DefinitionFactory(19),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(sketchRequestDef))

                val searchDef = kh.b_2(
                    rh.a_2.e,
                    SearchViewModel::class,
                    null,
                    DefinitionFactory(20),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(searchDef))

                val coloringDef = kh.b_2(
                    rh.a_2.e,
                    ColoringViewModel::class,
                    null,
                    DefinitionFactory(21),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(coloringDef))

                val recordingDef = kh.b_2(
                    rh.a_2.e,
                    RecordingViewModel::class,
                    null,
                    DefinitionFactory(22),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(recordingDef))

                val resultDef = kh.b_2(
                    rh.a_2.e,
                    ResultViewModel::class,
                    null,
                    DefinitionFactory(23),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(resultDef))

                val photoSketchDef = kh.b_2(
                    rh.a_2.e,
                    PhotoSketchViewModel::class,
                    null,
                    DefinitionFactory(24),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(photoSketchDef))

                val profileDef = kh.b_2(
                    rh.a_2.e,
                    ProfileViewModel::class,
                    null,
                    DefinitionFactory(25),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(profileDef))

                val detailDef = kh.b_2(
                    rh.a_2.e,
                    DetailViewModel::class,
                    null,
                    DefinitionFactory(26),
                    kh.c_2.Factory,
                    emptyList()
                )
                p1.a(mh.a_2(detailDef))


                return Unit

            }
            21 -> {

                // This kind follows the same three-step pattern as kind 19. Its DefinitionLambda
                // indices are 6 to 14 and 16 to 21; index 15 belongs to AppRepository in kind 19.
                val p1 = p1 as oh.a_2

                val s1 = mh.c_2(
                    kh.b_2(rh.a_2.e, SketchDatabase::class, null, DefinitionLambda(6), kh.c_2.Singleton, emptyList())
                )
                p1.a(s1)

                if (p1.a) {
                    p1.b(s1)
                }

                val s3 = mh.c_2(
                    kh.b_2(rh.a_2.e, DatabaseParts::class, null, DefinitionLambda(12), kh.c_2.Singleton, emptyList())
                )
                p1.a(s3)

                if (p1.a) {
                    p1.b(s3)
                }

                val s4 = mh.c_2(
                    kh.b_2(rh.a_2.e, SketchRepository::class, null, DefinitionLambda(13), kh.c_2.Singleton, emptyList())
                )
                p1.a(s4)

                if (p1.a) {
                    p1.b(s4)
                }

                val s5 = mh.c_2(
                    kh.b_2(rh.a_2.e, DownloadTracker::class, null, DefinitionLambda(14), kh.c_2.Singleton, emptyList())
                )
                p1.a(s5)

                if (p1.a) {
                    p1.b(s5)
                }

                val s6 = mh.c_2(
                    kh.b_2(rh.a_2.e, FavoriteCategoryStore::class, null, DefinitionLambda(16), kh.c_2.Singleton, emptyList())
                )
                p1.a(s6)

                if (p1.a) {
                    p1.b(s6)
                }

                val s7 = mh.c_2(
                    kh.b_2(rh.a_2.e, FavCategoryRepository::class, null, DefinitionLambda(17), kh.c_2.Singleton, emptyList())
                )
                p1.a(s7)

                if (p1.a) {
                    p1.b(s7)
                }

                val s8 = mh.c_2(
                    kh.b_2(rh.a_2.e, RatingTracker::class, null, DefinitionLambda(18), kh.c_2.Singleton, emptyList())
                )
                p1.a(s8)

                if (p1.a) {
                    p1.b(s8)
                }

                val s9 = mh.c_2(
                    kh.b_2(rh.a_2.e, OfflineModeStore::class, null, DefinitionLambda(19), kh.c_2.Singleton, emptyList())
                )
                p1.a(s9)

                if (p1.a) {
                    p1.b(s9)
                }

                val s10 = mh.c_2(
                    kh.b_2(rh.a_2.e, OfflineModeRepository::class, null, DefinitionLambda(20), kh.c_2.Singleton, emptyList())
                )
                p1.a(s10)

                if (p1.a) {
                    p1.b(s10)
                }

                val s11 = mh.c_2(
                    kh.b_2(rh.a_2.e, OfflineDao::class, null, DefinitionLambda(21), kh.c_2.Singleton, emptyList())
                )
                p1.a(s11)

                if (p1.a) {
                    p1.b(s11)
                }

                // From here on the indices drop back to 7 to 11, so list order and index order
                // differ.
                val s12 = mh.c_2(
                    kh.b_2(rh.a_2.e, SearchHistoryStore::class, null, DefinitionLambda(7), kh.c_2.Singleton, emptyList())
                )
                p1.a(s12)

                if (p1.a) {
                    p1.b(s12)
                }

                val s13 = mh.c_2(
                    kh.b_2(rh.a_2.e, RatingStore::class, null, DefinitionLambda(8), kh.c_2.Singleton, emptyList())
                )
                p1.a(s13)

                if (p1.a) {
                    p1.b(s13)
                }

                val s14 = mh.c_2(
                    kh.b_2(rh.a_2.e, RatedOrderStore::class, null, DefinitionLambda(9), kh.c_2.Singleton, emptyList())
                )
                p1.a(s14)

                if (p1.a) {
                    p1.b(s14)
                }

                val s15 = mh.c_2(
                    kh.b_2(rh.a_2.e, SearchDataDao::class, null, DefinitionLambda(10), kh.c_2.Singleton, emptyList())
                )
                p1.a(s15)

                if (p1.a) {
                    p1.b(s15)
                }

                val s16 = mh.c_2(
                    kh.b_2(rh.a_2.e, SearchRecordStore::class, null, DefinitionLambda(11), kh.c_2.Singleton, emptyList())
                )
                p1.a(s16)

                if (p1.a) {
                    p1.b(s16)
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
