package app.util5



import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

import appcore.ConfigApp



import com.norridor.data.model.CommonEnableConfig


import configcache.ConfigValueReader

import androidx.room.RoomDatabase as SqlDatabaseHelper
import database.TransactionElement

import di.Scope



import extras.ViewModelExtras



import json.JsonMapper
import json.ReflectiveAdapterFactory


import mapping.JsonMapperBuilder



import provider.ViewModelProviderCompat



import remoteconfig.RemoteConfigAccess





import viewmodel.ViewModelFactory


import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

@JvmField
var sharedState: SharedState? = null

@JvmField
var initialized: Boolean = false

/**
 * In compatibility mode, a coroutine that is already inside a transaction keeps that transaction's
 * dispatcher. Otherwise it uses the transaction context only when one is asked for.
 */
suspend fun resolveTransactionContext(db: SqlDatabaseHelper, inTransaction: Boolean): CoroutineContext {
    if (db.usesCompatibilityMode()) {
        val transactionElement = coroutineContext[TransactionElement.Key]
        if (transactionElement != null) {
            return db.coroutineScope.coroutineContext + transactionElement.transactionDispatcher
        }
        return if (inTransaction) db.transactionContext else db.coroutineScope.coroutineContext
    }
    return db.requireCoroutineScope().coroutineContext
}

/**
 * i1 chooses the scale: 0 multiplies by i3, 1 multiplies by i2, 2 returns f unchanged, and any
 * other value gives the unset marker. For example, f = 0.05 with i1 = 1 and i2 = 720 gives 36.
 */
inline fun scaleValue(i1: Int, f: Float, i2: Int, i3: Int): Float { if (f == -3.4028235E38f) { return -3.4028235E38f }; when (i1) { 0 -> return f * i3; 1 -> return f * i2; 2 -> return f; }; return -3.4028235E38f }

fun createViewModel(
    vmClass: KClass<out ViewModel>,
    viewModelStore: ViewModelStore,
    extras: ViewModelExtras,
    scope: Scope,
    parameters: (() -> Any?)?
): ViewModel {
    val modelClass = vmClass.java
    val factory = ViewModelFactory(vmClass, scope, null, parameters)
    val provider = ViewModelProviderCompat(viewModelStore, factory, extras)
    val kClass = modelClass.kotlin
    val qualifiedName = kClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // This key uses the same prefix as the default ViewModelProvider key, so the instance is
    // shared with default-key lookups of the same class in this store.
    return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, kClass)
}

fun packInts(high: Int, low: Int): Long {
    // The low half is masked so that its sign extension cannot overwrite the high bits. For
    // example, high = 1 and low = -1 give 0x1FFFFFFFF = 8589934591.
    return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
}

/**
 * Only exactly 0 maps to 0. Negative values fall into 1, values of 1 and above fall into 5, and
 * NaN also gives 5 because every comparison with it is false.
 */
inline fun bucketOf(f: Float): Int { if (f == 0.0f) { return 0 }; return if (f < 0.25) 1 else if (f < 0.5) 2 else if (f < 0.75) 3 else if (f < 1.0f) 4 else 5 }

/**
 * When the database is open and already in a transaction in compatibility mode, the block runs on
 * the current connection and the coroutine context is not switched.
 */
suspend fun runInTransactionSuspend(db: SqlDatabaseHelper, block: (Any?) -> Any?, readOnly: Boolean, inTransaction: Boolean): Any? {
    if (db.usesCompatibilityMode() && db.isOpenInternal() && db.inTransaction()) {
        return db.useConnection(readOnly) { db.perform(readOnly, inTransaction, block) }
    }
    val context = resolveTransactionContext(db, inTransaction)
    return withContext(context) { db.perform(readOnly, inTransaction, block) }
}

fun loadHcCommon(): CommonEnableConfig {
    val handler = RemoteConfigAccess.remoteConfig(
        RemoteConfigAccess.app("config_enable_features", "config") as ConfigApp,
        "config_enable_features",
        "config"
    ).handler
    val activeCache = handler.activeCache
    var value = ConfigValueReader.readFromCache(activeCache, "config_enable_features")
    // Listeners are notified only when the active cache holds a value. Otherwise the defaults are
    // used, and an empty string is used when both are missing.
    if (value != null) {
        handler.notifyListeners("config_enable_features", activeCache.getConfigs())
    } else {
        value = ConfigValueReader.readFromCache(handler.defaultsCache, "config_enable_features")
        if (value == null) {
            ConfigValueReader.logMissing("config_enable_features", "String")
            value = ""
        }
    }
    // An empty value or a null parse result gives a default CommonEnableConfig.
    if (value.length == 0) {
        return CommonEnableConfig()
    }
    val builder = JsonMapperBuilder(1)
    builder.add(ReflectiveAdapterFactory(6))
    val mapper = JsonMapper(builder)
    val adapter = mapper.adapter(CommonEnableConfig::class.java)
    val config = adapter.fromJson(value)
    return config ?: CommonEnableConfig()
}

@Throws(JSONException::class)
fun stringOrNull(name: String, json: JSONObject): String? {
    if (json.has(name)) {
        return json.getString(name)
    }
    return null
}

/**
 * Only Wi-Fi and mobile networks count as available. Any other network type returns false.
 */
fun Context.isNetworkAvailable(): Boolean { val connMgr = (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo; if (connMgr != null) { if (connMgr.type == ConnectivityManager.TYPE_WIFI) { return true }; if (connMgr.type == ConnectivityManager.TYPE_MOBILE) { return true } }; Log.d("TAG", "No internet!"); return false }
