// The cases of FlowCollectorAdapter that only library internals build (Compose interactions, sheet
// animation, caching events and the rest) and its channel form. Moved here unchanged; this file
// stays out of the build.
package app.compose.font
import app.helpers.AppUtils
import databinding.OnboardingBinding as OnboardingV3Binding
import app.ads4.AdManager
import app.ads6.CommonUtils
import app.callbacks.AdCallbackHandler
import app.databinding.OnboardingPageBinding
import app.home.FavouriteViewModel
import app.home.ItemComparator
import app.onboarding.OnboardingPageFragment
import app.ui2.AppPrefs
import app.pool.ViewUtils
import ads.config.AdConfigManager
import ads.config.AdPlacement
import ads.config.AdsToggle
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.collections.IndexedValue
import app.ads.error.Z_2
import app.ads6.T7_2
import app.ads6.e4
import app.ads6.n7_2
import app.ads6.r9_2
import app.ads6.s1_2
import v1.n0_2
/**
 * emit picks its branch by caseId and casts target and value to what that branch needs, so a
 * target or value of another type fails with ClassCastException. The one constructor sets caseId 6
 * with a SendChannel as target.
 */
class FlowCollectorAdapterLeftOut {
    private var caseId: Int = 0
    private var target: Any? = null
    constructor(channel: SendChannel<Any?>) {
        this.caseId = 6
        this.target = channel
    }

    suspend fun emit(value: Any?) {
        when (caseId) {
            // Case 0 keeps a list of live interactions. c_2, a_2 and h_2 values are added as they
            // are, while d_2, b_2, i_2 and g_2 values remove the earlier value they hold in a.
            // Values of any other type change nothing.
            0 -> {
                val interaction = value as z0.e_2
                val list = target as T0.s_2
                when (interaction) {
                    is z0.c_2 -> list.add(interaction)
                    is z0.d_2 -> list.remove(interaction.a)
                    is z0.a_2 -> list.add(interaction)
                    is z0.b_2 -> list.remove(interaction.a)
                    is z0.h_2 -> list.add(interaction)
                    is z0.i_2 -> list.remove(interaction.a)
                    is z0.g_2 -> list.remove(interaction.a)
                }
            }
            1 -> {
                val position = value as Kc.n_2
                val sheetAnimationHandler = target as Kc.F_2
                // Only the newest position is kept, as each value overwrites c.
                sheetAnimationHandler.c.set(position)
            }
            3 -> {
                val position = (value as Number).toInt()
                val fragment = target as OnboardingPageFragment
                // Only the page whose pageIndex matches the emitted position reacts. The event
                // name is 1-based: pageIndex 0 logs common_show_onboard_1_md.
                if (position == fragment.pageIndex) {
                    CommonUtils.logFragmentEvent(fragment, "common_show_onboard_" + (fragment.pageIndex + 1) + "_md", null)
                    val onboardingItem = fragment.arguments?.getParcelable<OnboardingItem>("ONBOARDING_ITEM")
                    val nativeKey = onboardingItem?.nativeKey
                    if (nativeKey != null) {
                        val ctx = fragment.context
                        if (ctx != null) {
                            val activity = fragment.requireActivity()
                            // Both managers are created on first use and then shared through their
                            // instance fields.
                            if (AdManager.instance == null) {
                                AdManager.instance = AdManager(activity)
                            }
                            val adManager = AdManager.instance!!
                            val activity2 = fragment.requireActivity()
                            if (AdConfigManager.instance == null) {
                                AdConfigManager.instance = AdConfigManager(activity2)
                            }
                            val configManager = AdConfigManager.instance!!
                            // The placement under nativeKey counts as enabled only once remote
                            // config is ready and the placement sets nativeSettings.enabled. A
                            // missing placement or setting counts as off.
                            var isAdEnabled = false
                            if (configManager.isRemoteConfigReady()) {
                                val config = configManager.currentConfig()
                                val placements = config?.placements as HashMap<*, *>?
                                val keyConfig = placements?.get(nativeKey) as AdPlacement?
                                isAdEnabled = keyConfig?.nativeSettings?.enabled ?: false
                            }
                            if (AdConfigManager.instance == null) {
                                AdConfigManager.instance = AdConfigManager(ctx)
                            }
                            val config = AdConfigManager.instance!!.currentConfig()
                            // A missing config or adsToggle also counts as off.
                            var isPlacementEnabled = false
                            if (config != null) {
                                val placements = config.adsToggle as AdsToggle?
                                if (placements != null) {
                                    isPlacementEnabled = placements.enabled
                                }
                            }
                            // The ad path runs only when the global toggle and the placement are
                            // both on. With either off, the shimmer and the ad view are both
                            // hidden.
                            if (isPlacementEnabled && isAdEnabled) {
                                // A ready ad is shown at once and the shimmer hidden. Otherwise
                                // the shimmer is shown and loading starts with an
                                // AdCallbackHandler of kind 10 as its callback.
                                if (adManager.isNativeAdReady(nativeKey)) {
                                    val bind = fragment.binding as OnboardingPageBinding?
                                    if (bind != null) {
                                        adManager.showNativeAd(fragment, nativeKey, bind.commonNativeImgScreen)
                                        val bind2 = fragment.binding!! as OnboardingPageBinding
                                        ViewUtils.show(bind2.commonNativeImgScreen)
                                        val bind3 = fragment.binding!! as OnboardingPageBinding
                                        ViewUtils.hide(bind3.shimmerLayout.root)
                                    }
                                } else {
                                    val bind = fragment.binding!! as OnboardingPageBinding
                                    ViewUtils.show(bind.shimmerLayout.root)
                                    val activity3 = fragment.requireActivity()
                                    val callback = AdCallbackHandler(fragment, adManager, nativeKey, 10)
                                    adManager.loadNativeAd(activity3, nativeKey, callback)
                                }
                            } else {
                                val bind = fragment.binding as OnboardingPageBinding?
                                if (bind != null) {
                                    ViewUtils.hide(bind.shimmerLayout.root)
                                }
                                val bind2 = fragment.binding as OnboardingPageBinding?
                                if (bind2 != null) {
                                    ViewUtils.hide(bind2.commonNativeImgScreen)
                                }
                            }
                        }
                    }
                }
            }
            // Case 5 hands each indexed value first to the shared flow, whose emit may suspend,
            // and then to owner.b.
            5 -> {
                val it = value as IndexedValue<Any?>
                val owner = target as B5.a_2
                (owner.c as MutableSharedFlow<Any?>).emit(it)
                (owner.b as Ag.u_2).o(it)
            }
            6 -> {
                // send suspends while the channel has no room and throws if it is closed; case 7
                // catches the closed case instead.
                val it = value
                (target as SendChannel<Any?>).send(it)
            }
            7 -> {
                val it = value as b4.Y_2
                try {
                    (target as b4.h1_2).a.send(it)
                } catch (e: ClosedSendChannelException) {
                    // The channel is closed; the value is dropped.
                }
            }
            8 -> {
                val it = value as Unit
                (target as gg.j_2).i(it)
            }
            9 -> {
                (target as com.moloco.sdk.internal.publisher.Q_2).v.b()
            }
            10 -> {
                val adShowListener = (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2)
                    .adShowListener
                adShowListener?.b()
            }
            11 -> {
                (target as com.moloco.sdk.internal.publisher.d0_2).b()
            }
            12 -> {
                // Only false values act, setting a on h when h exists; true is ignored.
                if (!(value as Boolean)) {
                    val h = (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.p_2).h
                    if (h != null) {
                        h.a = true
                    }
                }
            }
            13 -> {
                // StateFlow drops a value equal to the current one, so collectors see only
                // changes.
                val it = value as Boolean
                (target as MutableStateFlow<Boolean>).value = it
            }
            14 -> {
                val it = value as Boolean
                (target as MutableStateFlow<Boolean>).value = it
            }
            15 -> {
                val subscription = target as lg.d_2
                val stack = subscription.e
                // Delivers only the first value, then cancels the upstream.
                if (!stack.d) {
                    // c in stack counts up to the value that gets delivered. With c at -2, the
                    // first two values only raise it to 0. The third goes to a.onSuccess after the
                    // upstream b is cancelled and replaced by CANCELLED, and d then makes later
                    // values skip this block.
                    val c1 = stack.c
                    if (c1 == 0L) {
                        stack.d = true
                        stack.b.cancel()
                        stack.b = yf.a_2.CANCELLED
                        stack.a.onSuccess(value)
                    } else {
                        stack.c = c1 + 1L
                    }
                }
                // Suspends until more values are requested.
                if (lg.d_2.f.decrementAndGet(subscription) <= 0L) {
                    // The counter f in subscription is lowered for every value. At zero or below,
                    // the continuation is stored in g and the call stays suspended until it is
                    // resumed. Otherwise eg.G_2.p runs on subscription.c and emit returns.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        lg.d_2.g.set(subscription, continuation)
                    }
                } else {
                    eg.G_2.p(subscription.c)
                }
            }
            16 -> {
                // Null eviction data is ignored. Otherwise the reason and url are logged, an event
                // built from the listener owner's a and the reason is passed to n7_2.b, and
                // owner.u() runs last.
                val evictionData = value as T7_2?
                if (evictionData != null) {
                    val owner = target as e4
                    val reason = evictionData.a
                    r9_2.f("Observed eviction for " + owner.a.location + ", reason: " + reason + ", url: " + evictionData.b)
                    val listener = owner.p() as com.moloco.sdk.internal.publisher.C_2
                    val listenerOwner = listener.b as e4
                    val eventContext = s1_2(listenerOwner.d.a.c().a())
                    val event = Z_2(listenerOwner.a, reason)
                    n7_2.b(Cg.m(listenerOwner.c, event, eventContext, 7))
                    owner.u()
                }
            }
            else -> {
                // Every caseId without its own branch ends here, 2 and 4 included, so value must
                // be a Number; it is converted to Float for target's a.h.
                val it = (value as Number).toFloat()
                (target as n0_2).a.h(it)
            }
        }
    }

    // Case 4 of FlowCollectorAdapter.emit, moved here unchanged.
    suspend fun emitFavourites(caseId: Int, value: Any?, target: Any) {
        when (caseId) {
            4 -> {
                // sortedItems gets a new list ordered by ItemComparator(2); the emitted list keeps
                // its order for the steps below.
                val it = value as List<ModelItem>
                val appOnboardViewModel = target as FavouriteViewModel
                val sorted = it.sortedWith(ItemComparator(2))
                appOnboardViewModel.sortedItems.value = sorted
                val hasAddedDefaultFavorites = AppPrefs.getPrefs(AppPrefs.getApplication()).getBoolean("KEY_HAS_ADDED_DEFAULT_FAVORITES", false)
                // The flag is saved before addDefaultFavourites runs, so later emissions skip this
                // block and the defaults are added at most once per saved preferences.
                if (!hasAddedDefaultFavorites) {
                    val sharedPreferences = AppPrefs.getPrefs(AppPrefs.getApplication())
                    sharedPreferences.edit().putBoolean("KEY_HAS_ADDED_DEFAULT_FAVORITES", true).apply()
                    appOnboardViewModel.addDefaultFavourites(it)
                }
                val favourites = it.filter { item -> item.isFavourite }
                // hadFavourites remembers the previous emission, so the event fires only on the
                // change from some favourites to none. Three favourites followed by zero sends
                // once, and a further zero sends nothing. send may suspend on noFavouritesEvent.
                if (appOnboardViewModel.hadFavourites && favourites.isEmpty()) {
                    appOnboardViewModel.noFavouritesEvent.send(Unit)
                }
                appOnboardViewModel.hadFavourites = favourites.isNotEmpty()
            }
        }
    }
}

// Case 2 serves CommonOnboardingV3Fragment, another version of the module onboarding that stays out of the build.
private fun FlowCollectorAdapter.leftOutCases46(): Any? {
    when (0) {
            2 -> {
                // Case 2 follows the pager position. With 3 items, position 2 is the last page:
                // the pager moves there if needed and pending handler callbacks are cleared.
                // Position 3 is past the end, so the click is logged and MainActivity finishes
                // onboarding.
                val position = (value as Number).toInt()
                val fragment = target as CommonOnboardingV3Fragment
                val size = fragment.onboardingPagerAdapter.items.size
                val isLastPage = position >= size - 1
                if (position >= size) {
                    AppUtils.logFragmentEventDefault(fragment, "common_click_get_started_onboarding", null)
                    val activity = fragment.listener
                    if (activity != null) {
                        (activity as MainActivity).finishOnboarding()
                    }
                } else {
                    // The page is set only when currentItem differs, so the page already showing
                    // is not set again.
                    if ((fragment.binding!! as OnboardingV3Binding).viewPager.currentItem != position) {
                        (fragment.binding!! as OnboardingV3Binding).viewPager.setCurrentItem(position, true)
                    }
                    if (isLastPage) {
                        fragment.handler.removeCallbacksAndMessages(null)
                    }
                }
            }
    }
    return null
}
