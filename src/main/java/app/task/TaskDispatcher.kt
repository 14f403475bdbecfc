/*
 * Adapts one target object to three callback interfaces, and each callback casts target to the
 * type it needs: page transforms go to StickerTabHelper and success results go to AppSetupLambda.
 * In onComplete, kind picks the route: 14 runs SyncSearchDataAction for a SplashFragment on the IO
 * dispatcher. Any other value reads the completed task's result as a device token, builds a
 * SaveDeviceTokenRequest and saves it through MainActivity's view model.
 */
package app.task

import app.di2.AppSetupLambda
import app.home.DeviceTokenSaver
import app.splash.SyncSearchDataAction
import zalrenex.StickerTabHelper

import android.os.Build
import android.provider.Settings
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only the callback matching target's real type may be used; a mismatched cast throws
 * ClassCastException at call time.
 */
class TaskDispatcher(
    val target: Any,
    val kind: Int
 ) :
    OnCompleteListener<Any?>,
    ViewPager2.PageTransformer,
    OnSuccessListener<Any?> {

    override fun transformPage(page: View, position: Float) {
        (target as StickerTabHelper).transformPage(page, position)
    }

    override fun onSuccess(result: Any?) {
        (target as AppSetupLambda).invoke(
            result
        )
    }

    override fun onComplete(task: Task<Any?>) {
        val target_ = target
            when(kind) {
                // Kind 14 hands the completed task to SyncSearchDataAction on
                // the IO dispatcher.
                14->{
                    val fragment = target_ as SplashFragment
                    @Suppress("UNCHECKED_CAST")
                    fragment.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = SyncSearchDataAction(task as Task<Void?>, fragment)
                    )
                }
                else->{
                    val requestCode = MainActivity.requestCode
                    // A failed task is dropped silently: no request is built and nothing is saved.
                    if (task.isSuccessful) {
                        // For a successful task the result must be a String token, or this cast
                        // throws.
                        val token = task.result as String
                        // Throws NullPointerException if MainApplication.instance has not been set
                        // yet.
                        val context = MainApplication.instance!!
                        val deviceId = Settings.Secure.getString(
                            context.getContentResolver(),
                            "android_id"
                        )
                        var deviceName = Build.MODEL
                        // The fallback keeps the request's device name non-null when Build.MODEL
                        // is null.
                        if (deviceName == null) deviceName = "Unknown"

                        // Any kind other than 14 requires target to be a MainActivity.
                        val mainViewModel = (target_ as MainActivity).getViewModel()
                        val timeZoneId = TimeZone.getDefault().id
                        val country = Locale.getDefault().country
                        val request = SaveDeviceTokenRequest(
                            "",
                            225,
                            deviceId,
                            token,
                            "",
                            country,
                            deviceName,
                            "Android",
                            timeZoneId
                        )
                        // The device token is saved on the IO dispatcher, off the caller's thread.
                        mainViewModel.viewModelScope.launch(Dispatchers.IO) {
                            // The save runs in the view model's scope, so clearing that view model
                            // cancels a pending save.
                            DeviceTokenSaver(mainViewModel, request).save()
                        }
                    }
                }
            }
    }
}
