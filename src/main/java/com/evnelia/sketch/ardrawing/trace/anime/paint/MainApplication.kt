package com.evnelia.sketch.ardrawing.trace.anime.paint

import app.logging.AppLogger
import android.app.Application
import android.graphics.drawable.PictureDrawable
import ads.util.AdUtils
import androidx.room.Room
import androidx.work.Configuration
import app.di2.AppSetupLambda
import app.glide.SvgDecoder
import app.glide.SvgDrawableTranscoder
import app.home.MainViewModel
import app.db.schema.SearchDataDao
import app.search.api.SearchApi
import app.support.api.SupportApi
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResultCallAdapterFactory
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase
import com.bumptech.glide.Glide
import com.caverock.androidsvg.SVG
import com.google.gson.Gson
import dao.OfflineModelDao
import data.repository.AppConfigRepository
import data.repository.AppRepository
import data.repository.EmojiMergeManager
import data.repository.FavCategoryRepository
import data.repository.FavoriteCategoryStore
import data.repository.OfflineModeRepository
import data.repository.OfflineModeStore
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import remote.ConfigApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import viewmodel.ProfileViewModel
import java.io.InputStream

/**
 * The app's Application. It keeps itself in [instance] so that helpers such as AppPrefs reach the
 * app context without one being passed, starts Koin, and gives WorkManager its configuration.
 */
class MainApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The launch configuration the splash's set-up reads: no AppMetrica key and no ad test
        // devices ship; the event tracker names the app to its ingest by the package name.
        AppLogger.configuration = AppLogger.Configuration(null, emptyList(), packageName, emptyMap())
        // The tracking store that the onboarding's interest topics and the ad events write to.
        FenviRenTrackingManager.init(emptyMap(), this)
        // The emoji pictures are SVG files, which Glide reads only through this decoder.
        Glide.get(this).registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
        startKoin {
            androidContext(this@MainApplication)
            // The app's graph (AppSetupLambda's module kinds), with mainModule's fuller
            // definitions of the data layer over it.
            allowOverride(true)
            modules(listOf(0, 19, 20, 21).map { kind -> module { AppSetupLambda(kind)(this) } } + mainModule)
        }
    }

    /** Ends Koin with the app (Robolectric terminates the app after each run). */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        var instance: MainApplication? = null

        /**
         * The data layer's definitions of the Koin graph (app.di2.AppSetupLambda, DefinitionFactory
         * and app.startup.DefinitionLambda) that MainViewModel and the workers
         * (SyncSearchDataWorker, DownloadCategoryWorker) need, with the graph's bodies.
         */
        val mainModule = module {
            single {
                Room.databaseBuilder(get(), SketchDatabase::class.java, "sketch_database")
                    .fallbackToDestructiveMigration().build().also { SketchDatabase.INSTANCE = it }
            }
            single(named("CustomerSupport")) {
                Retrofit.Builder()
                    .baseUrl(System.getProperty("stub.server.url") ?: "https://api.service.example/")
                    .client(AdUtils.createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .addCallAdapterFactory(NetworkResultCallAdapterFactory())
                    .build()
            }
            single { get<Retrofit>(named("CustomerSupport")).create(SupportApi::class.java) }
            single {
                Retrofit.Builder()
                    .baseUrl(System.getProperty("stub.server.url") ?: "https://raw.githubusercontent.com/example-org/example-repo/main/")
                    .client(AdUtils.createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
            }
            single { get<Retrofit>().create(ConfigApi::class.java) }
            single<SearchDataDao> { get<SketchDatabase>().favoriteDao() }
            single<OfflineModelDao> { get<SketchDatabase>().offlineModelDao() }
            single { get<Retrofit>(named("CustomerSupport")).create(SearchApi::class.java) }
            single { AppConfigRepository(get(), get()) }
            single<AppRepository> { get<AppConfigRepository>() }
            single<FavCategoryRepository> { FavoriteCategoryStore(get<SketchDatabase>().drawingDao()) }
            single<OfflineModeRepository> { OfflineModeStore(get<SketchDatabase>().offlineModelDao()) }
            single { SupportRepository(get()) }
            single { EmojiMergeManager(get()) }
            viewModel { MainViewModel(get(), get(), get(), get(), get()) }
            viewModel { ProfileViewModel(get(), get()) }
        }
    }
}
