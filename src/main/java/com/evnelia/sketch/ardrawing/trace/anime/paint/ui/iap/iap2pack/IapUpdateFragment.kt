/*
 * Shows a two-option paywall, buys or restores the premium entitlement, and then sends the user on
 * to a screen chosen by where the paywall was opened from. The setup reads the two-pack config
 * from the shared MainViewModel, applies its theme, and seeds PaywallViewModel with offerings and
 * a default pack. currentPack drives which option looks checked. Purchase and restore both report
 * back through this fragment's onSuccess/onError, and the resultPurchase flag tells onSuccess
 * which of the two flows it is answering. Show, click, close and purchase events go to logEvent
 * and FenviRenTrackingManager, keyed by placement (iapPosition) and variant.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack

import ads.config.AdConfigManager
import app.ads.util.AdUtils
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import base.BaseFragment
import app.util3.QonversionHelper
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import config.RemoteConfigHelper
import app.ui.binding.IapUpdateBinding
import extensions.canOpenPaper
import extensions.collectFlow
import extensions.handleBackPressed
import extensions.logEvent
import extensions.navigateBack
import extensions.navigateTo
import extensions.navigateWithOptions
import extensions.openManualDrawing
import extensions.reportPurchase
import extensions.showThenRun
import extensions.underline
import app.iap.Iap2PackTheme
import app.list.SelectModeFragmentArgs
import app.ads6.CommonUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.helpers.AnalyticsConfig as SyncFirebaseSwitchRemoteBuilder
import app.util2.MiscUtils
import app.home.MainViewModel
import app.home.PaywallViewModel
import views.gone
import java.util.Locale

/**
 * Implements QonversionEntitlementsCallback itself, so the same onSuccess and onError handle the
 * results of both purchase2 and restore.
 */
class IapUpdateFragment : BaseFragment<IapUpdateBinding>(),
    QonversionEntitlementsCallback {

    /**
     * Scoped to this fragment; it holds the offerings, the selected pack, the
     * purchase-versus-restore flag and the flavor.
     */
    val paywallViewModel: PaywallViewModel by viewModel()
    /**
     * Shared with the activity; it supplies iapConfig, iapPosition and the pending select-mode
     * image and model that navigation uses after purchase.
     */
    val mainViewModel: MainViewModel by sharedViewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = IapUpdateBinding.inflate(inflater, container, false)

    companion object {
        @JvmStatic
        fun initLoader(context: FragmentActivity) {
            // Creates the AdConfigManager singleton only on the first call, but calls clearEnabled
            // on every call, including repeat calls after a premium change.
            if (AdConfigManager.instance == null) AdConfigManager.instance =
                AdConfigManager(context)
            AdConfigManager.instance!!.clearEnabled()
        }
    }

    override fun observeData() {
        // Runs on every change of currentPack. A pack equal to neither of the first two listPacks
        // entries leaves both options unchecked.
        collectFlow(paywallViewModel.currentPack) { packSelected ->
            // Reflect the selected pack in the two option radio buttons
            val listPacks = mainViewModel.iapConfig.value?.listPacks
            // Index 0 maps to txtSub and index 1 to txtShowTime, the same order the imvBaseUnit
            // and imvBaseSub click handlers use.
            binding?.txtSub?.isChecked = packSelected == listPacks?.getOrNull(0)
            binding?.txtShowTime?.isChecked = packSelected == listPacks?.getOrNull(1)
        }
    }

    override fun setupViews() {
        binding!!.textViewPolicy.underline()
        binding!!.textViewRestore.underline()
        binding!!.textViewTerms.underline()
        // The analytics holder is assigned only while the fragment is attached to an activity.
        if (activity != null) {
            val analytics =
                SyncFirebaseSwitchRemoteBuilder("YOUR_APP_KEY")
            AdUtils.sdkHolder = analytics
        }

        val iapConfig = mainViewModel.iapConfig.value
        // If listPacks is empty, first() throws and the catch below swallows it. Offerings are
        // then loaded, but no pack is selected and the bottom text and show event are skipped.
        try {
            if (iapConfig != null) {
                // Nothing below runs unless the config has a body named "two_pack", so theme,
                // offerings and the show event all depend on it.
                val bodyByName = iapConfig.getIapBodyByName("two_pack")
                bodyByName?.let { body ->

                    val listPacks = body.getIapDataSafe().getPacksSafe()

                    // The theme is applied before the offerings load, so the screen is styled
                    // before any product data arrives.
                    applyIapTheme(body.iap2packTheme)

                    paywallViewModel.apply {
                        loadOfferings(listPacks)

                        // The first pack flagged as default wins. With no flag set, the first pack
                        // is used, e.g. packs [weekly, yearly(default)] select yearly.
                        val defaultSafe =
                            listPacks.firstOrNull { it.getIsDefaultSafe() } ?: listPacks.first()
                        selectPack(defaultSafe)
                    }

                    // The bottom text comes from the first iap_base entry, not from the two_pack
                    // body, and falls back to an empty string.
                    val title = iapConfig.iap_base?.firstOrNull()?.data?.text_bottom ?: ""
                    binding!!.iapContinueTextBottomPackDefault.text = title
                    trackIapShowEvent(iapConfig)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both option handlers read listPacks from the config at click time. A missing index does
        // nothing: no event and no selection change.
        binding!!.imvBaseUnit.setOnClickListener {
            mainViewModel.iapConfig.value?.listPacks?.getOrNull(0)?.let { pack ->
                trackPackClick(pack)
                paywallViewModel.selectPack(pack)
            }
        }

        binding!!.imvBaseSub.setOnClickListener {
            mainViewModel.iapConfig.value?.listPacks?.getOrNull(1)?.let { pack ->
                trackPackClick(pack)
                paywallViewModel.selectPack(pack)
            }
        }

        // The loader is hidden only once at least one offering arrives. An empty or null list
        // leaves it as it was.
        paywallViewModel.listProduct.observe(viewLifecycleOwner) { offerings ->
            if (!offerings.isNullOrEmpty()) {
                binding?.progressBarLayout?.visibility = View.INVISIBLE
            }
        }

        binding!!.flContainContinuePurchase.setOnClickListener {
            clickPackIap()
        }

        // Setting resultPurchase to false before restore makes onSuccess take the restore branch.
        binding!!.textViewRestore.setOnClickListener {
            binding?.progressBarLayout?.visibility = View.VISIBLE
            paywallViewModel.resultPurchase.value = false
            Qonversion.shared.restore(this)
        }

        // Back logs a BACK_BUTTON close and then navigates. The Terms and Policy handlers below
        // only log and do not navigate.
        handleBackPressed {
            clickClose(CloseType.BACK_BUTTON)
            navigateAfterPaywall()
        }

        binding!!.textViewTerms.setOnClickListener {
            clickClose(CloseType.TERM_OF_USE)
        }

        binding!!.textViewPolicy.setOnClickListener {
            clickClose(CloseType.PRIVACY)
        }

        binding!!.buttonClose.setOnClickListener {
            clickClose(CloseType.CLOSE_BUTTON)
            navigateAfterPaywall()
        }
    }

    /**
     * Every resource comes from the theme. Only bgRes is optional; the rest are set
     * unconditionally.
     */
    fun applyIapTheme(theme: Iap2PackTheme) {

        theme.bgRes?.let { resId ->
            binding!!.main.setBackgroundResource(resId)
        }

        binding!!.close.setImageResource(theme.bgClose)

        // Both option containers share one checked-state background, and both chips share the
        // countdown background.
        binding!!.imvBaseUnit.setBackgroundResource(theme.checkedBtnLambda)
        binding!!.imvBaseSub.setBackgroundResource(theme.checkedBtnLambda)

        binding!!.txtShowTime.setBackgroundResource(theme.chipCountDown)
        binding!!.txtSub.setBackgroundResource(theme.chipCountDown)

        // A single theme flag controls both option decorations together.
        binding!!.ivDecorOption1.isVisible = theme.isTxtHeader2Visible
        binding!!.ivDecorOption2.isVisible = theme.isTxtHeader2Visible

        binding!!.plan.setImageResource(theme.img)

        // Without the Lottie loader, the animated CTA is hidden and the continue button gets a
        // static background instead.
        if (!theme.isLottieLoader) {
            binding!!.ltCta.c()
            binding!!.ltCta.gone()
            binding!!.flContainContinuePurchase.setBackgroundResource(theme.progressLambda)
        }
    }

    /**
     * The purchase starts only when an activity is attached, but resultPurchase is set to true in
     * every case.
     */
    fun clickPackIap() {
        activity?.let { activity ->
            val productIds =
                paywallViewModel.currentPack.value?.getProductIdSafe() ?: "ds_android_yearly"
            QonversionHelper.purchase2(activity, productIds, this)
        }
        paywallViewModel.resultPurchase.value = true
    }

    /**
     * Whatever the flow, the result is read only from the "ds_premium" entitlement. Any other keys
     * in the map are ignored.
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        activity?.let { activity ->
            if (paywallViewModel.resultPurchase.value == true) {
                val purchasedEntitlement = entitlements["ds_premium"]
                // A purchase that did not leave ds_premium active only hides the loader: no
                // events, no premium flag, no navigation.
                if (purchasedEntitlement == null || !purchasedEntitlement.isActive) {
                    binding?.progressBarLayout?.visibility = View.INVISIBLE
                    return@let
                }
                // An empty string is used if no pack is selected, and then productForID is looked
                // up with it.
                val productId = paywallViewModel.currentPack.value?.getProductIdSafe() ?: ""
                try {
                    // Only the first offering is searched for the product. If listProduct is
                    // empty, first() throws, and the catch skips every analytics event below. The
                    // premium grant and navigation after the catch still run.
                    val offering = paywallViewModel.listProduct.value?.first()
                    val _offer = offering?.productForID(productId)
                    val value = mainViewModel.iapConfig.value
                    // toString on a null result produces the text "null", so events still carry a
                    // variant and placement value when the config or position is missing.
                    val currentVariant = value?.getVariantSafe().toString()
                    val currentPosition = mainViewModel.iapPosition.value?.name.toString()

                    val price = QonversionHelper.formatPrettyPrice(
                        offering?.productForID(productId)
                    )

                    // The currency is taken from the base plan of the default subscription offer.
                    // If that chain is null, the result is the text "null".
                    val currency = _offer?.storeDetails
                        ?.defaultSubscriptionOfferDetails?.basePlan?.price?.priceCurrencyCode.toString()

                    // Trial maps to 0 and Subscription maps to 1. InApp and a missing product both
                    // map to 0, the same as Trial.
                    val iapPeriod = when (_offer?.type) {
                        QProductType.Trial -> {
                            0
                        }

                        QProductType.Subscription -> {
                            1
                        }

                        else -> {
                            0
                        }
                    }

                    // A missing product is reported as "trial", so isTrial below is then "true".
                    val offerType = when (_offer?.type) {
                        QProductType.Trial -> {
                            "trial"
                        }

                        QProductType.Subscription -> {
                            "sub"
                        }

                        QProductType.InApp -> {
                            "life_time"
                        }

                        else -> {
                            "trial"
                        }
                    }

                    val isTrial = (offerType == "trial").toString()

                    logEvent(
                        "iap_purchase_success",
                        mapOf(
                            "product_id" to productId,
                            "price" to price,
                            "placement" to currentPosition,
                            "variant_name" to currentVariant,
                            "currency" to currency,
                            "trial" to isTrial,
                            "product_id" to productId,
                            "placement" to currentPosition,
                            "version_name" to "1.9.55",
                            "country" to Locale.getDefault().country,
                            "sketch_show" to MiscUtils.getSizeBucket(AppPrefs.getTotalDrawnSketch()),
                            "date_count" to MiscUtils.getDaysSinceBucket(
                                AppPrefs.getInstallTime()
                            ),
                        ),
                        isSendOnFirebase = true
                    )

                    // The period is read from the product id, not the product type, ignoring case:
                    // "ds_android_Yearly" gives "year". Any id with neither word counts as "life".
                    val period = if (productId.contains("week", ignoreCase = true)) {
                        "week"
                    } else if (productId.contains("year", ignoreCase = true)) {
                        "year"
                    } else {
                        "life"
                    }
                    logEvent("purchase_success_$period")
                    // Example: a Subscription with id "pro_weekly", placement TOOL and variant
                    // "v2" logs "iap_sub_week_TOOL_v2".
                    logEvent(
                        "iap_${offerType}_${period}_${currentPosition}_${currentVariant}",
                        mapOf(
                            "product_id" to productId,
                            "trial" to isTrial
                        )
                    )

                    FenviRenTrackingManager.sendEvent(
                        "iap_purchase",
                        mapOf(
                            "item_id" to productId,
                            "value" to price,
                            "iap_placement" to currentPosition,
                            "iap_variant_name" to currentVariant,
                            "iap_period" to iapPeriod.toString(),
                            "currency" to currency,
                            "iap_paywall_name" to "two_pack"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after the try block, so the tracking state is updated even when building
                // the analytics events failed.
                FenviRenTrackingManager.updateIapState(true)

                // The report string is filled in order with the stored position, the fixed label
                // "baseline", the flavor (or an empty string), the app version label, the country,
                // the sketch-count bucket and the install-age bucket.
                val purchaseInfo = String.format(
                    getString(R.string.purchase_success_report),
                    AppPrefs.getPosition(),
                    "baseline",
                    paywallViewModel.flavor.value ?: "",
                    "1.9.55",
                    Locale.getDefault().country,
                    MiscUtils.getSizeBucket(AppPrefs.getTotalDrawnSketch()),
                    MiscUtils.getDaysSinceBucket(AppPrefs.getInstallTime())
                )
                reportPurchase(purchaseInfo)
                // The premium flag is stored before initLoader, so the ad manager is reset after
                // premium is set.
                AppPrefs.setPremium(true)
                IapUpdateFragment.initLoader(activity)
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.iap_premium_successful_title)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                builder.setMessage(getString(R.string.iap_premium_successful_content))
                builder.create().show()

                // This follows navigateAfterPaywall for GENERATE, START_DRAWING and
                // START_MANUAL_DRAWING, but adds purchase-only routes for DRAW and SELECT_MODE.
                when (mainViewModel.iapPosition.value) {
                    IapPosition.GENERATE -> {
                        // Only first-time users get the rating flag and the full onboarding.
                        // Returning users go to the onboarding graph directly.
                        if (AppPrefs.isFirstTimeUsing()) {
                            AppPrefs.setShowRatingFirstSession(true)
                            openOnboarding()
                        } else {
                            navigateTo(
                                R.id.nav_graph_onboarding,
                                null
                            )
                        }
                    }

                    IapPosition.START_DRAWING -> {
                        navigateTo(
                            R.id.nav_graph_onboarding,
                            null
                        )
                    }

                    IapPosition.TOOL -> {
                        navigateBack()
                    }

                    IapPosition.BACKGROUND -> {
                        navigateBack()
                    }

                    IapPosition.DRAW -> {
                        // The paper screen opens only when canOpenPaper allows it. Otherwise
                        // showThenRun runs first and then the app navigates back.
                        if (canOpenPaper()) {
                            navigateWithOptions(R.id.nav_paper)
                        } else {
                            showThenRun { navigateBack() }
                        }
                    }

                    IapPosition.LIBRARY -> {
                        navigateBack()
                    }

                    IapPosition.BACK -> {
                        navigateBack()
                    }

                    IapPosition.START_MANUAL_DRAWING -> {
                        openManualDrawing()
                    }

                    IapPosition.SELECT_MODE -> {
                        val imageUri = mainViewModel.imageResultUri
                        val modelToDraw =
                            mainViewModel.modelToDraw

                        // The draw-detail screen needs both the image and the model. They are
                        // cleared before navigating so a later visit to this paywall does not
                        // reuse them.
                        if (imageUri != null && modelToDraw != null) {
                            mainViewModel.imageResultUri = null
                            mainViewModel.modelToDraw = null

                            navigateWithOptions(
                                R.id.nav_draw_detail_from_select_mode,
                                SelectModeFragmentArgs(null, modelToDraw, imageUri).toBundle()
                            )
                        } else {
                            navigateBack()
                        }
                    }

                    else -> {
                        navigateBack()
                    }
                }
            } else {
                // Restore branch. The dialog uses the success title in both outcomes; only the
                // message changes.
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.iap_premium_successful_title)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                // Premium is reset to false first, so a restore that finds no active entitlement
                // leaves the user non-premium.
                AppPrefs.setPremium(false)
                IapUpdateFragment.initLoader(activity)
                val entitlement = entitlements["ds_premium"]
                // An active ds_premium restores premium and leaves the paywall through
                // navigateAfterPaywall, not the purchase routes above.
                if (entitlement != null && entitlement.isActive) {
                    AppPrefs.setPremium(true)
                    IapUpdateFragment.initLoader(activity)
                    builder.setMessage(getString(R.string.iap_restore_successful_content))
                    AppPrefs.setPremium(true)
                    FenviRenTrackingManager.updateIapState(true)
                    IapUpdateFragment.initLoader(activity)
                    this.navigateAfterPaywall()
                } else {
                    // A failed restore stays on the paywall and only hides the loader and shows
                    // the failure message.
                    FenviRenTrackingManager.updateIapState(false)
                    builder.setMessage(getString(R.string.iap_restore_failure_content))
                    binding!!.progressBarLayout.visibility = View.INVISIBLE
                }
                builder.create().show()
            }
        }
    }

    /**
     * Errors from both purchase and restore only hide the loader. No event is logged and no
     * message is shown.
     */
    override fun onError(error: QonversionError) {
        binding?.progressBarLayout?.visibility = View.INVISIBLE
    }

    /**
     * Hiding the loader on resume means the loader shown during restore does not stay visible once
     * the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding?.progressBarLayout?.visibility = View.INVISIBLE
    }

    fun openOnboarding() {
        // A remote flag chooses between the custom onboarding screen and the shared onboarding
        // flow.
        val isCustomOB = RemoteConfigHelper.getBoolean("is_use_custom_ob_draw_sketch")
        if (isCustomOB) {
            navigateTo(R.id.customOnboardingFragment, null)
        } else {
            // The shared onboarding gets a fixed list of 11 languages and 3 image pages, plus the
            // full-screen setting from AppConfigs.
            val languages = listOf(
                Language.ENGLISH,
                Language.SPANISH,
                Language.VIETNAMESE,
                Language.FRANCAIS,
                Language.INDONESIA,
                Language.RUSSIA,
                Language.PORTUGAL,
                Language.ROMANIA,
                Language.DEUTSCH,
                Language.ITALIA,
                Language.NETHERLANDS
            )

            val descriptionList = listOf(
                OnboardingItem(type = "image", title = R.string.draw_with_an_ai, icon = R.drawable.img_ai_draw, layout = R.layout.item_onboarding_image),
                OnboardingItem(type = "image", title = R.string.enhance_with_pen_ai, icon = R.drawable.img_enhance_ai, layout = R.layout.item_onboarding_image),
                OnboardingItem(type = "image", title = R.string.upscale_high_quality, icon = R.drawable.img_upscale_ai, layout = R.layout.item_onboarding_image)
            )
            CommonUtils.navigateToOnboarding(
                this@IapUpdateFragment,
                OnboardingConfig(languages, descriptionList, AppConfigs.isFullScreen())
            )
        }
    }

    /**
     * Used after a close, back press or successful restore. Any placement other than the three
     * handled here, including a null one, just navigates back.
     */
    fun navigateAfterPaywall() {
        when (mainViewModel.iapPosition.value) {
            IapPosition.GENERATE -> {
                if (AppPrefs.isFirstTimeUsing()) {
                    AppPrefs.setShowRatingFirstSession(true)
                    openOnboarding()
                } else {
                    navigateTo(R.id.nav_graph_onboarding, null)
                }
            }
            IapPosition.START_DRAWING -> {
                navigateTo(R.id.nav_graph_onboarding, null)
            }
            IapPosition.START_MANUAL_DRAWING -> openManualDrawing()

            else -> {
                navigateBack()
            }
        }
    }

    /**
     * Sends one event whose name carries the period, placement and variant, plus a generic
     * "iap_click" event with the same data as parameters.
     */
    fun trackPackClick(pack: IapPack) {
        val iapPosition = mainViewModel.iapPosition.value?.name.toString()
        val variant = mainViewModel.iapConfig.value?.getVariantSafe().toString()
        val productIdSafe = pack.getProductIdSafe()
        // Unlike the purchase handler, this match is case-sensitive, so "Yearly" falls through to
        // "life".
        val period = if (productIdSafe.contains("week")) {
            "week"
        } else if (productIdSafe.contains("year")) {
            "year"
        } else {
            "life"
        }
        logEvent("iap_click_${period}_${iapPosition}_${variant}")
        logEvent(
            "iap_click",
            mapOf(
                "placement" to iapPosition,
                "product_id" to pack.getProductIdSafe(),
                "variant_name" to variant
            )
        )
    }

    fun clickClose(type: CloseType) {
        // With no config loaded, nothing is logged at all.
        val iapConfig = mainViewModel.iapConfig.value ?: return
        try {
            val iapPosition = mainViewModel.iapPosition.value?.name.toString()

            logEvent(
                "iap_close_${iapPosition}_${iapConfig.getVariantSafe()}"
            )

            // With fewer than two packs, this throws after the first event has been sent. The
            // combined "iap_close" events are then skipped by the catch.
            val packDefault = iapConfig.listPacks[0]
            val packBestOffer = iapConfig.listPacks[1]
            logEvent(
                "iap_close",
                mapOf(
                    "placement" to iapPosition,
                    "product_id" to "${packDefault.getProductIdSafe()},${packBestOffer.getProductIdSafe()}",
                    "variant_name" to iapConfig.getVariantSafe(),
                    "close_type" to type.name
                )
            )

            FenviRenTrackingManager.sendEvent(
                "iap_close",
                mapOf(
                    "iap_placement" to mainViewModel.iapPosition.value?.name.toString(),
                    "item_id" to "${packDefault.getProductIdSafe()},${packBestOffer.getProductIdSafe()}",
                    "iap_variant_name" to iapConfig.getVariantSafe(),
                    "iap_close_type" to type.name,
                    "iap_paywall_name" to "two_pack"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called once from setupViews after the pack is selected. It logs a named show event, a
     * generic "iap_show" event and a FenviRenTrackingManager event.
     */
    fun trackIapShowEvent(iapConfig: IapConfig) {
        try {
            val iapPosition = mainViewModel.iapPosition.value?.name.toString()
            val variant = iapConfig.getVariantSafe()

            logEvent(
                "iap_show_${iapPosition}_${variant}"
            )

            // Needs at least two packs. Otherwise only the named show event is sent before the
            // catch.
            val packDefault = iapConfig.listPacks[0]
            val packBestOffer = iapConfig.listPacks[1]
            logEvent(
                "iap_show",
                mapOf(
                    "placement" to iapPosition,
                    "product_id" to "${packDefault.getProductIdSafe()},${packBestOffer.getProductIdSafe()}",
                    "variant_name" to variant
                )
            )

            FenviRenTrackingManager.sendEvent(
                "iap_show",
                mapOf(
                    "iap_placement" to mainViewModel.iapPosition.value?.name.toString(),
                    "item_id" to "${packDefault.getProductIdSafe()},${packBestOffer.getProductIdSafe()}",
                    "iap_variant_name" to variant,
                    "iap_paywall_name" to "two_pack"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
