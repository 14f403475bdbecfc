/*
 * Gathers callback bodies that each cast the dispatcher's shared `input` and `target` properties
 * to concrete types and perform one action. The actions cover onboarding pages and native ads,
 * fragment navigation, search and web image picks, HTTP client plugin installation and engine job
 * shutdown, dependency container startup, hex output and delegated SDK calls. Both extension
 * functions pick a branch with a `when` and end by returning null. Branches that produce a value
 * return it directly instead.
 */
package app.callbacks

// Cases moved unchanged out of CallbackDispatcher.kt; this file stays out of the build. Nothing in
// the app constructs CallbackDispatcher with these numbers, and they call library internals or
// classes that this version of the app does not hold.

import android.app.ActivityManager
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatEditText
import app.ads3.AppOpenManager
import app.ads4.ActivityTracker
import app.ads4.AdManager
import app.ads4.UnitIdBlocker
import app.ads5.InitializationLogger
import app.adload.NativeLoadCallback
import app.clicks.ClickHandler
import app.common.ConfigCallback
import app.common.Views
import app.coroutines.BaseJob
import app.coroutines.CancellableJob
import app.coroutines.CompletableJobImpl
import app.coroutines.CompletedWithError
import app.coroutines.Disposable
import app.coroutines.JobHelpers
import app.db.DbCalls
import app.di.DiApplication
import app.di.android.ContextModule
import app.di.dsl.ModuleDsl
import app.di.logging.LogLevel
import app.di.modules.AppModules
import app.di.registry.InstanceRegistry
import app.events.EventDispatcher
import app.factories.DefaultValueFactory
import app.helpers.AppUtils
import app.http.call.HttpCallContext
import app.http.client.HttpClientScope
import app.http.engine.ClientEngine
import app.http.plugins.ClientPluginBuilder
import app.http.plugins.EngineLogging
import app.http.plugins.HttpPlugin
import app.http.plugins.PluginKeys
import app.http.util.AttributeMap
import app.init.InitCallback
import app.list.SelectModeFragmentArgs
import app.logging.AppLogger
import onboarding.OnboardingAdFragment
import app.onboarding.OnboardingPageFragment
import app.onboarding.di.OnboardingModule
import app.remoteconfig.RemoteConfigFinishListener
import app.remoteconfig.RemoteConfigListener
import app.remoteconfig.RemoteConfigReader
import app.splash.SplashAction
import app.startup.ShowVariantBlock
import app.suspend.SuspendContinuation
import app.text.HexEncoding
import app.tracking.TrackerConfigBuilder
import app.ui.binding.IncludedHeaderBinding
import app.util3.QonversionHelper
import ads.config.AdConfigManager
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.fenviren.FenvirenEventTracker
import com.fenviren.FenvirenEventTrackerConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view.WebViewFragment
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig


/**
 * Each branch trusts that `input` and `target` hold the types it casts to; any other value fails
 * with a ClassCastException before the action runs.
 */
private fun CallbackDispatcher.leftOutCases(): Any? {
    when (0) {
            0 -> {
                val node = input as JsonElement
                val writer = target as JsonTreeWriter
                // Stores the element under the name on top of the writer's tag stack, so at least
                // one tag must have been pushed first.
                writer.putElement(writer.tagStack.last() as String, node)
            }

            2 -> {
                val fragment = target as LevelUpFragment
                // Every pending runnable is removed from the root view so none can fire after
                // navigation; `binding!!` throws if the view is already destroyed.
                for (runnable in fragment.pendingCallbacks) {
                    fragment.binding!!.root.removeCallbacks(runnable)
                }
                // Clearing happens after the loop, not inside it, so the list is not changed while
                // it is being iterated.
                fragment.pendingCallbacks.clear()
                // Navigates with no argument bundle.
                AppUtils.navigate(fragment, R.id.levelUpSuccess, null)
            }

            3 -> {
                (target as ClickHandler).onClick(input as View)
            }

            // Setting null text empties the search field.
            4 -> {
                ((target as IncludedHeaderBinding).edtSearch as AppCompatEditText).setText(null)
            }

            6 -> {
                // Only the "advertisement" page type triggers ad handling; any other string does
                // nothing.
                if ((input as String) == "advertisement") {
                    val fragment = target as OnboardingAdFragment
                    // The loading layout starts hidden and is shown again only when no ad is ready
                    // yet.
                    Views.hide(fragment.binding!!.layoutLoading.root)
                    val adManager = AdManager.getInstance(fragment.requireActivity())
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        // Bundle.getInt yields 0 when the key is absent; the value is passed
                        // straight to the ad view as its template type.
                        val templateType = arguments.getInt("BUNDLE_NATIVE_RES ")
                        fragment.binding!!.nativeAdView.setAdmobTemplateType(templateType)
                    }
                    // If an ad for "native_onboard_full" is already loaded it is shown at once.
                    // Otherwise the spinner stays visible and a load starts, with the fragment and
                    // manager handed to the load callback.
                    if (adManager.isNativeLoaded("native_onboard_full")) {
                        adManager.showNative(
                            fragment.handler, fragment,
                            fragment.binding!!.nativeAdView,
                            "native_onboard_full"
                        )
                        Views.show(fragment.binding!!.nativeAdView)
                        Views.hide(fragment.binding!!.layoutLoading.root)
                    } else {
                        Views.show(fragment.binding!!.layoutLoading.root)
                        adManager.loadNative(
                            fragment.requireActivity(),
                            "native_onboard_full",
                            NativeLoadCallback(21, fragment, adManager)
                        )
                    }
                }
            }

            7 -> {
                val position = input as Int
                val fragment = target as CommonOnboardingV2Fragment
                // The position must be a valid index into the fragment's items.
                val item = fragment.items[position] as OnboardingItem
                // The item-change event is posted before the page is selected, so listeners hear
                // the new type before the page switches.
                EventDispatcher.getDefault().post(OnOnboardingItemChange(item.type))
                fragment.selectPage(position)
            }

            8 -> {
                val position = input as Int
                val fragment = target as CommonOnboardingV3Fragment
                val item = fragment.getPages()[position] as OnboardingItem
                // Only an advertisement page stops the handler and reports to the tracker; other
                // pages pass through untouched.
                if (item.type == "advertisement") {
                    // A null token makes Handler remove every pending callback and message,
                    // halting any queued page work.
                    fragment.handler.removeCallbacksAndMessages(null)
                    val viewModel = fragment.viewModel
                    val page = item.type
                    viewModel.adPageTracker.onPageShown(page)
                }
            }

            10 -> {
                // The clicked image URL arrives as the input string. It is logged, recorded as an
                // analytics event, and passed as the web photo source to the select-mode screen.
                val url = input as String
                Log.d("TAG::", "click WebImageClickInterface $url")
                val fragment = target as WebViewFragment
                AppUtils.logEvent(fragment, "search_bar_choose_sketch")
                AppUtils.navigate(
                    fragment,
                    R.id.selectModeFragment,
                    SelectModeFragmentArgs(null, TypePhoto.WEB, url).toBundle()
                )
            }

            11 -> {
                val currentPage = (target as OnboardingPageFragment).viewModel.currentPage
                // Moves to the next page, for example from 2 to 3. A null current value fails the
                // Number cast.
                currentPage.value = (currentPage.value as Number).toInt() + 1
            }

            12 -> {
                val client = input as HttpClientScope
                // Gets the client's map of installed plugins, creating it through the default
                // factory on first use.
                val installedPlugins =
                    client.attributes.getOrPut(PluginKeys.installedPlugins, DefaultValueFactory(4)) as AttributeMap
                val pluginConfigurations = client.config.pluginConfigurations
                @Suppress("UNCHECKED_CAST")
                val plugin = target as HttpPlugin<Any?, Any?>
                // `!!` throws if no configuration block was registered under this plugin's key.
                val configure = pluginConfigurations[plugin.getKey()]!!
                @Suppress("UNCHECKED_CAST")
                val pluginInstance = plugin.prepare(configure as Function1<Any?, Unit>)
                plugin.install(pluginInstance, client)
                installedPlugins.put(plugin.getKey(), pluginInstance)
            }

            13 -> {
                (target as ClientEngine).close()
            }

            14 -> {
                // Sets up the DI container. It replaces the logger, logs at INFO, registers the
                // Android context module, then loads the four app modules.
                val diApplication = input as DiApplication
                val container = diApplication.container
                container.logger = AppLogger(0)
                val app = target as MainApplication?
                val infoLevel = LogLevel.INFO
                if ((container.logger as AppLogger).isAt(infoLevel)) {
                    val logger = container.logger as AppLogger
                    if (logger.isAt(infoLevel)) {
                        logger.log(infoLevel, "[init] declare Android Context")
                    }
                }
                // A non-null app is registered through ContextModule variant 0; a null one falls
                // back to variant 1. Both loads allow overriding.
                if (app != null) {
                    container.loadModules(listOf(ModuleDsl.module(ContextModule(app, 0))), true)
                } else {
                    container.loadModules(listOf(ModuleDsl.module(ContextModule(app, 1))), true)
                }

                val modules = arrayOf(
                    AppModules.coreModule,
                    AppModules.baseModule,
                    AppModules.extraModule,
                    OnboardingModule.module
                )
                val moduleList = modules.toList()
                // When INFO is enabled, the load is timed. A difference of 2,500,000 ns divided by
                // 1E06 gives 2.5 ms, which is logged with the registry's definition count.
                if ((container.logger as AppLogger).isAt(infoLevel)) {
                    val start = System.nanoTime()
                    container.loadModules(moduleList, diApplication.allowOverride)
                    val duration = (System.nanoTime() - start) / 1E06
                    val size = (container.registry as InstanceRegistry).instances.size
                    (container.logger as AppLogger).log(infoLevel, "loaded $size definitions in $duration ms")
                } else {
                    // Without INFO logging the same modules load without timing.
                    container.loadModules(moduleList, diApplication.allowOverride)
                }
            }

            16 -> {
                (target as com.moloco.sdk.internal.http.a_2).invoke(input as ClientPluginBuilder)
            }

            17 -> {
                (target as BaseJob).complete()
            }

            18 -> {
                // Runs when the engine job ends. A non-null cause cancels the request job with
                // that cause; a null cause completes it normally.
                val cause = input as Throwable?
                val logger = EngineLogging.logger
                val job: BaseJob = target as CompletableJobImpl
                if (cause != null) {
                    logger.trace("Cancelling request because engine Job failed with error: $cause")
                    JobHelpers.cancel(job, "Engine failed", cause)
                } else {
                    logger.trace("Cancelling request because engine Job completed")
                    job.complete()
                }
            }

            19 -> {
                (target as Disposable).dispose()
            }

            20 -> {
                // A null exception completes the call's job normally; otherwise the job is moved
                // to completing with the exception recorded as its error.
                val exception = input as Throwable?
                val job = (target as HttpCallContext).job as CompletableJobImpl
                if (exception == null) {
                    job.complete()
                } else {
                    job.makeCompleting(CompletedWithError(false, exception))
                }
            }

            // Cancels with no cause attached.
            21 -> {
                (target as CancellableJob).cancel(null)
            }

            22 -> {
                val block = target as ShowVariantBlock
                // The loading flag is cleared while holding the block's monitor, so code
                // synchronized on the same block sees the change.
                synchronized(block) {
                    block.isLoading = false
                }
                // Drops the reference to the finished request.
                block.activeRequest = null
            }

            24 -> {
                // Converts one byte to hex text and appends it, so repeated calls over an array
                // build its hex string in order.
                val hex = HexEncoding.byteToHex(input as Byte)
                (target as StringBuilder).append(hex)
            }

            26 -> {
                // This branch returns the call's result instead of null.
                return com.ironsource.sdk.controller.v_2.c(
                    target as com.ironsource.sdk.controller.v_2,
                    input as com.ironsource.C8_2
                )
            }

            27 -> {
                val continuation = input as SuspendContinuation
                val dao = target as com.moloco.sdk.acm.db.e_2
                // Returns whatever DbCalls.execute yields for the given continuation.
                return DbCalls.execute(dao, continuation)
            }

    }
    // Reached by every branch that does not return early.
    return null
}

/**
 * Both branches pass the same input type; branch 28 sends it to one target's `r` member, and every
 * other case calls the target's `a` directly.
 */
private fun CallbackDispatcher.leftOutCases2(): Any? {
    when (0) {
            28 -> {
                val button = input as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                (target as com.moloco.sdk.internal.publisher.Q_2).r.a(button)
            }
            else -> {
                val button = input as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.q_2).a(button)
            }

    }
    // Both branches return null here.
    return null
}
