/*
 * Builds objects for Koin injection and also handles two small jobs that are not injection, all
 * through one two-argument function whose caseId picks the branch. Cases 0 to 26 read the
 * arguments as a Koin Scope and ParametersHolder. They fill each constructor argument with
 * scope.get, which infers the wanted type from the parameter. Between them they produce view
 * models, stores, repositories, a Room database and its DAOs, two Retrofit instances and API
 * interfaces. Case 27 logs a countdown tick, and every other caseId returns one character of a
 * CharSequence.
 */
package app.startup

import android.content.Context
import android.util.Log
import androidx.room.Room
import ads.util.AdUtils
import app.home.HomeViewModel
import app.home.PackViewModel
import app.home.PaywallViewModel
import app.home.SearchViewModel
import app.home.SketchViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResultCallAdapterFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase
import com.google.gson.Gson
import data.repository.AppConfigRepository
import data.repository.EmojiMergeManager
import data.repository.FavoriteCategoryStore
import data.repository.OfflineModeStore
import data.repository.RatedOrderStore
import data.repository.SearchDataStore
import data.repository.SearchHistoryStore
import data.repository.SketchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import remote.ConfigApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.support.api.SupportApi

/**
 * The arguments are untyped, so each branch casts them itself; an argument of a type other than
 * the one its branch expects throws ClassCastException before anything is built.
 */
class DefinitionLambda(private val caseId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Both SketchViewModel dependencies must be resolvable in this scope, or Koin
                // fails the resolution when the view model is created.
                val scope = first as Scope; val params = second as ParametersHolder
                SketchViewModel(
                    scope.get(), scope.get()
                )
            }

            1 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                HomeViewModel(
                    scope.get()
                )
            }

            2 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                SearchViewModel()
            }

            3 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                PaywallViewModel()
            }

            4 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                AppConfigRepository(scope.get(), scope.get())
            }

            5 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                // This is the only branch that takes a value from the caller: the pack model comes
                // from the parameters given at injection time, and the repository comes from the
                // scope.
                PackViewModel(packModel = params.get(), sketchRepository = scope.get())
            }

            6 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                val context: Context = scope.get()
                // Reuses the process-wide database instance, creating it once under the companion lock.
                SketchDatabase.INSTANCE ?: synchronized(SketchDatabase) {
                    // The second check inside the lock stops a thread that waited on the lock from
                    // building another database after one was stored.
                    // fallbackToDestructiveMigration lets Room drop and recreate tables when no
                    // migration covers a schema change, which loses their rows.
                    SketchDatabase.INSTANCE ?: Room.databaseBuilder(
                        context, SketchDatabase::class.java, "sketch_database"
                    ).fallbackToDestructiveMigration().build().also { SketchDatabase.INSTANCE = it }
                }
            }

            7 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                SearchHistoryStore(scope.get())
            }

            8 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                // Each DAO branch resolves the database through the scope and asks it for one DAO,
                // so every DAO comes from whichever database instance the scope returns.
                scope.get<SketchDatabase>().categoryDao()
            }

            9 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                RatedOrderStore(scope.get())
            }

            10 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                scope.get<SketchDatabase>().favoriteDao()
            }

            11 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                SearchDataStore(scope.get())
            }

            12 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                scope.get<SketchDatabase>().deviceTokenDao()
            }

            13 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                SketchRepository(scope.get())
            }

            14 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                scope.get<SketchDatabase>().drawingDao()
            }

            15 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                // Cases 15, 17 and 20 construct nothing; they return whatever instance the scope
                // already resolves for that type.
                scope.get<AppConfigRepository>()
            }

            16 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                FavoriteCategoryStore(scope.get())
            }

            17 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                scope.get<FavoriteCategoryStore>()
            }

            18 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                scope.get<SketchDatabase>().offlineModelDao()
            }

            19 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                OfflineModeStore(scope.get())
            }

            20 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                scope.get<OfflineModeStore>()
            }

            21 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                scope.get<SketchDatabase>().imageDao()
            }

            22 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                EmojiMergeManager(
                    scope.get()
                )
            }

            23 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                // When the stub.server.url system property is set, it replaces the fixed base URL.
                // Retrofit rejects a base URL whose path does not end in a slash, so the property
                // value needs one.
                Retrofit.Builder()
                    .baseUrl(System.getProperty("stub.server.url") ?: "https://raw.githubusercontent.com/example-org/example-repo/main/")
                    .client(AdUtils.createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
            }

            24 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                // Uses the unqualified Retrofit from the scope, so ConfigApi calls go to that
                // instance's base URL and are decoded with Gson.
                scope.get<Retrofit>().create(ConfigApi::class.java)
            }

            25 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                // This differs from case 23 only in its fallback base URL and the added call
                // adapter factory. That factory lets interface methods on this instance return the
                // types NetworkResultCallAdapterFactory adapts.
                Retrofit.Builder()
                    .baseUrl(System.getProperty("stub.server.url") ?: "https://api.service.example/")
                    .client(AdUtils.createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .addCallAdapterFactory(NetworkResultCallAdapterFactory())
                    .build()
            }

            26 -> {
                val scope = first as Scope; val params = second as ParametersHolder
                // Asks for the Retrofit bound under the CustomerSupport qualifier, kept apart from
                // the unqualified one that case 24 uses.
                scope.get<Retrofit>(named("CustomerSupport"))
                    .create(SupportApi::class.java)
            }

            27 -> {
                val millisUntilFinished = first as Long
                val map = second as Map<*, *>
                // Integer division drops the remainder, so 2999 ms logs as 2s and 999 ms as 0s.
                // The entries are joined as key=value pairs, so a map of a to 1 and b to 2 prints
                // "a=1 | b=2".
                val remSec = millisUntilFinished / 1000
                Log.d(
                    "SPLASH",
                    "tick rem=${remSec}s -> ${map.entries.joinToString(" | ") { "${it.key}=${it.value}" }}"
                )
                Unit
            }

            else -> {
                // Every caseId outside 0 to 27, negatives included, lands here. For a String, an
                // index below 0 or not below its length throws IndexOutOfBoundsException.
                val receiver = first as CharSequence;
                val index = second as Int
                receiver[index]
            }
        }
    }
}
