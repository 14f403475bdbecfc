/*
 * Acts as a numbered factory in which each invoke maps index to a value. The map, list, Gson,
 * Handler and remote-config cases build a new object on every call, while the application and
 * app-open-manager cases return shared static instances. Indices without a case, such as 3 or 9,
 * fall through to Unit, just like the cases that return Unit explicitly.
 */
package app.dispatch2

import android.os.Handler
import androidx.camera.lifecycle.ProcessCameraProvider
import app.ads.util.AdUtils
import app.ads3.AppOpenManager
import app.remoteconfig.RemoteConfigReader
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Supplies the value of the provider selected by [index].
 */
public class DependencyProvider(public val index: Int) : Function0<Any> {
    override public fun invoke(): Any {
        when (index) {
            1 -> {
                // This case and the other !! cases throw NullPointerException when the static
                // instance is not yet set.
                return ProcessCameraProvider.getInstance(MainApplication.instance!!)
            }
            2 -> {
                return AdUtils.getInitFuture(MainApplication.instance!!)
            }
            5 -> {
                return RemoteConfigReader()
            }
            7 -> {
                return Gson()
            }
            8 -> {
                return MainApplication.instance!!
            }
            10 -> {
                return Unit
            }
            11 -> {
                return Unit
            }
            12 -> {
                return Unit
            }
            14 -> {
                return HashMap<Any, Any?>()
            }
            15 -> {
                return AppOpenManager.instance!!
            }
            16 -> {
                // The no-argument Handler binds to the Looper of the thread calling invoke, so
                // that thread must have one.
                return Handler()
            }
            18 -> {
                return Unit
            }
            19 -> {
                return Unit
            }
            20 -> {
                return Unit
            }
            21 -> {
                return LinkedHashMap<Any, Any?>()
            }
            22 -> {
                return ArrayList<Any?>()
            }
            23 -> {
                return ArrayList<Any?>()
            }
            24 -> {
                return Unit
            }
            25 -> {
                return Unit
            }
            27 -> {
                // Evaluated at call time, so each invoke gives a new timestamp in milliseconds.
                return System.currentTimeMillis()
            }
        }
        return Unit
    }
}
