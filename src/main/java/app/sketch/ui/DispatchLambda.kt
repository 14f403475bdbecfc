/*
 * Routes one function-typed callback to one of three behaviours picked by the integer kind:
 * passing a tool click to a sketch fragment, reacting to an onboarding page change, or reporting a
 * consent form load failure. The invoke argument, target and argument are cast differently for
 * each kind, so whoever creates an instance must pair a kind with matching types or a
 * ClassCastException follows. The onboarding path reads the fragment's items, handler, lazy view
 * model and binding, posts a page-change event, toggles views and requests native ads for the
 * page.
 */
package app.sketch.ui

import android.widget.TextView
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean
import placement.flow.ConsentResultHandler
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import onboarding.OnboardingClickListener
import org.greenrobot.eventbus.EventBus
import app.ads6.AppUtils
import app.pool.hide
import app.pool.show
import util.CommonUtils

/**
 * Single callback that runs one of several actions, chosen by [kind],
 * on the captured [target] and [argument].
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                o as TextView
                (target as SketchVariantAFragment).onToolClick(argument as SketchToolFunction)
            }

            1 -> {
                // Kind 1 expects the new page index; indexing onboardingItems with it throws if
                // the index lies outside the list.
                val position = o as Int
                val fragment = target as CommonOnBoardingModuleFragment
                val currentItem = fragment.onboardingItems[position]
                // The page-change event is posted for every page type, before any view is changed.
                EventBus.getDefault().post(OnOnboardingItemChange(currentItem.type))
                val handler = fragment.handler
                val lazyViewModel = fragment.lazyViewModel

                // Branches are tested in order, so an advertisement page takes the first branch
                // even when it is the last item; with four items, position 3 reaches the last-page
                // branch only if its type is not advertisement.
                when {
                    currentItem.type == "advertisement" -> {
                        // Removing every callback and message from the shared handler leaves
                        // nothing queued from an earlier page while this page shows no native ad.
                        handler.removeCallbacksAndMessages(null)
                        fragment.binding.apply {
                            btnNextModule.hide()
                            nativeAd.hide()
                            dotIndicator.hide()
                            fragment.updateButtonText(false)
                            commonNextButton.apply {
                                show()
                                setOnClickListener(OnboardingClickListener(fragment, 1))
                            }
                        }
                        lazyViewModel.value.trackPage(currentItem.type)
                        CommonUtils.logFragmentEvent(fragment, "show_full_native_onboarding_md", null)
                    }

                    // On the last page the regular controls come back and updateButtonText gets
                    // true, while every other page passes false.
                    position == fragment.onboardingItems.size - 1 -> {
                        fragment.binding.apply {
                            nativeAd.show()
                            dotIndicator.show()
                            btnNextModule.show()
                            commonNextButton.hide()
                            fragment.updateButtonText(true)
                        }
                        handler.removeCallbacksAndMessages(null)
                        AppUtils.showNativeAd(
                            fragment.requireActivity(),
                            fragment,
                            handler,
                            fragment.binding.nativeAd,
                            "native_onboard3",
                            currentItem.nativeAdsLayoutRes
                        )
                        lazyViewModel.value.trackPage(currentItem.type)
                        CommonUtils.logFragmentEvent(fragment, "show_onboarding_3_md", null)
                    }

                    else -> {
                        fragment.binding.nativeAd.show()
                        // Only positions 0 and 1 request an ad here, and other middle positions
                        // just keep the native ad view visible; position 0 takes its layout from
                        // the captured argument, position 1 from the item.
                        when (position) {
                            0 -> {
                                handler.removeCallbacksAndMessages(null)
                                AppUtils.showNativeAd(
                                    fragment.requireActivity(),
                                    fragment,
                                    handler,
                                    fragment.binding.nativeAd,
                                    "native_onboard1",
                                    argument as Int?
                                )
                                CommonUtils.logFragmentEvent(fragment, "show_onboarding_1_md", null)
                            }
                            1 -> {
                                handler.removeCallbacksAndMessages(null)
                                AppUtils.showNativeAd(
                                    fragment.requireActivity(),
                                    fragment,
                                    handler,
                                    fragment.binding.nativeAd,
                                    "native_onboard2",
                                    currentItem.nativeAdsLayoutRes
                                )
                                CommonUtils.logFragmentEvent(fragment, "show_onboarding_2_md", null)
                            }
                        }
                        fragment.binding.apply {
                            dotIndicator.show()
                            btnNextModule.show()
                            commonNextButton.hide()
                            fragment.updateButtonText(false)
                        }
                        lazyViewModel.value.trackPage(currentItem.type)
                    }
                }

                // The animation is shown only when the next page is an ad page
                if (position + 1 < fragment.onboardingItems.size) {
                    val nextItem = fragment.onboardingItems.getOrNull(position + 1)
                    if (nextItem?.type == "advertisement") {
                        fragment.binding.lottieAnim.show()
                    } else {
                        fragment.binding.lottieAnim.hide()
                    }
                } else {
                    // The last page has no next item, so the animation is always hidden there.
                    fragment.binding.lottieAnim.hide()
                }
            }

            5 -> {
                val formError = o as FormError
                // getAndSet(false) lets a failure reach the handler only while the flag is still
                // true and flips it in the same atomic step, so a single flag reports at most one
                // failure and later calls are dropped.
                if ((target as AtomicBoolean).getAndSet(false)) {
                    (argument as ConsentResultHandler).onConsentFormLoadFailure(formError)
                }
            }

            // The other kinds (ad-SDK, HTTP, database and layout internals that nothing in the
            // app creates) are in DispatchLambdaLeftOut.kt.
        }
        // Every kind returns Unit, and a kind with no branch does nothing.
        return Unit
    }
}
