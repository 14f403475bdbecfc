package core

import android.content.Context
import android.util.Log

/**
 * Started from the splash screen: the on-demand modules the app's later screens use. Each is
 * asked for once per process; the request is only logged here, as no optional module is bundled
 * with this build.
 */
object SplashLazy {
    private var installed = false

    fun installModules(context: Context?) {
        if (context == null || installed) return
        installed = true
        Log.d("SplashLazy", "optional modules requested for ${context.packageName}")
    }
}
