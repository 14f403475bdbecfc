/*
 * Turns clicks and a connectivity flag into MainActivity actions, with caseId picking the branch.
 * The button branches set the view model's isConnectivity flag before opening Wi-Fi settings or
 * updating layout visibility. The navigation branches hide the ad container first.
 */
package app.startup

import android.widget.LinearLayout
import app.pool.ViewUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityClickHandler(val activity: MainActivity, val caseId: Int) :
    (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val receiver0 = activity
        // Cases 0 and 2 run the same steps, and a p1 that is not a MaterialButton throws
        // ClassCastException.
        return when (caseId) {
            0 -> {
                val arg0 = p1 as MaterialButton
                receiver0.apply {
                    viewModel.isConnectivity = true
                    openWifiSettings()
                }
                Unit
            }

            1 -> {
                val arg0 = p1 as MaterialButton
                receiver0.apply {
                    viewModel.isConnectivity = false
                    setLayoutVisibility()
                }
                Unit
            }

            2 -> {
                val arg0 = p1 as MaterialButton
                receiver0.apply {
                    viewModel.isConnectivity = true
                    openWifiSettings()
                }
                Unit
            }

            3 -> {
                val isConnected = p1 as Boolean
                receiver0.apply {
                    if (isConnected) {
                        // The probe waits up to a 3000 ms connect timeout, so it runs on the IO
                        // dispatcher. Views are changed only after the switch to Main.
                        CoroutineScope(
                            Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
                        ).launch {
                            val isConnected2 = isInternetAvailable()
                            withContext(Dispatchers.Main) {
                                if (isConnected2) {
                                    ViewUtils.hideView(receiver0.binding!!.adContainer.root)
                                } else {
                                    receiver0.showNoInternetLayout()
                                }
                            }
                        }

                    } else {
                        // unregisterNetworkCallback throws for a callback that is not registered,
                        // for example on a repeated false flag; the catch only prints the error.
                        try {
                            connectivityManager?.unregisterNetworkCallback(networkCallback.value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                Unit
            }

            4 -> {
                val receiver = p1 as LinearLayout
                receiver0.apply {
                    // binding!! throws NullPointerException when the binding is null, and cases 3
                    // and the last branch rely on it the same way.
                    ViewUtils.hideView(binding!!.adContainer.root)
                    navController.navigate(R.id.setting, null, null)
                }
                Unit
            }

            else -> {
                val arg0 = p1 as MaterialButton
                receiver0.apply {
                    ViewUtils.hideView(binding!!.adContainer.root)
                    openWifiSettings()
                }
                Unit
            }
        }
    }
}
