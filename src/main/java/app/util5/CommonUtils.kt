/*
 * Small top-level helpers: a float scaler and bucketer, an int packer, a loader that turns a
 * Remote Config JSON string into CommonEnableConfig with Moshi, a JSONObject lookup and a
 * connectivity check, sharing no state with one another.
 */
package app.util5



import android.content.Context
import android.net.ConnectivityManager
import android.util.Log





import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.norridor.data.model.CommonEnableConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory



























import org.json.JSONException
import org.json.JSONObject

@JvmField
var initialized: Boolean = false

/**
 * -3.4028235E38f (negative Float.MAX_VALUE) passes through unchanged and is also returned for any
 * mode other than 0, 1 or 2; for example mode 1 with f 0.5 and i2 10 gives 5.0.
 */
inline fun scaleValue(i1: Int, f: Float, i2: Int, i3: Int): Float { if (f == -3.4028235E38f) { return -3.4028235E38f }; when (i1) { 0 -> return f * i3; 1 -> return f * i2; 2 -> return f; }; return -3.4028235E38f }

fun packInts(high: Int, low: Int): Long {
    // Masking low stops sign extension from overwriting the high half, so packInts(1, -1) gives
    // 0x1FFFFFFFF.
    return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
}

/**
 * Only exactly zero maps to 0; negatives fall into 1, 0.6 into 3, and 1.0 or more into 5.
 */
inline fun bucketOf(f: Float): Int { if (f == 0.0f) { return 0 }; return if (f < 0.25) 1 else if (f < 0.5) 2 else if (f < 0.75) 3 else if (f < 1.0f) 4 else 5 }

fun loadHcCommon(): CommonEnableConfig {
    // The active value is used, else the default, else an empty string.
    val value = Firebase.remoteConfig.getString("config_enable_features")
    // An empty value yields the default config without parsing.
    if (value.length == 0) {
        return CommonEnableConfig()
    }
    val mapper = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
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
 * Only Wi-Fi and mobile networks count; any other active type returns false.
 */
fun Context.isNetworkAvailable(): Boolean { val connMgr = (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo; if (connMgr != null) { if (connMgr.type == ConnectivityManager.TYPE_WIFI) { return true }; if (connMgr.type == ConnectivityManager.TYPE_MOBILE) { return true } }; Log.d("TAG", "No internet!"); return false }
