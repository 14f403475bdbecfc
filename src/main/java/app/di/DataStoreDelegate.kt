/*
 * Builds one DataStore lazily on the first property read, guarded by double-checked locking; its
 * file is filesDir/datastore/<name>.preferences_pb under the application context.
 */
package app.di

import android.content.Context
import datastore.DataStore
import migration.DataMigrationSerializer
import async.CoroutineScope2
import delegate.PropertyDelegate
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val serializer: DataMigrationSerializer?,
    val produceMigrations: (Context) -> List<*>,
    val scope: CoroutineScope2
) : PropertyDelegate {

    val lock = Any()

    @Volatile
    var instance: DataStore? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): DataStore {
        // The owner must be a Context, or this cast throws.
        val context = thisRef as Context
        return instance ?: synchronized(lock) {
            // Rechecked under the lock, since another thread may have built the store while this
            // one waited.
            if (instance == null) {
                // Migrations and the file lookup both get only the application context.
                val applicationContext = context.applicationContext
                val serializer = serializer
                val migrations = produceMigrations(applicationContext)
                // The file is located lazily through branch 6, from this delegate's name and the
                // application context.
                instance = com.bumptech.glide.c_2.o(serializer, migrations, scope, LazyProvider(
                    6,
                    applicationContext,
                    name
                ))
            }
            instance!!
        }
    }
}
