/*
 * Shows a paywall for a single pack and reports its results. On creation it reads the shared
 * `IapConfig`, picks the body named "one_pack", and fills the benefit list, theme and bottom text
 * from it. Pack state, product list and offerings are observed and pushed into the view through
 * helper collectors and callbacks. Click listeners and the back press route through
 * `handlePositionAction`, which chooses where to go from the shared position. As a
 * `QonversionEntitlementsCallback`, it handles the purchase or restore outcome: it logs analytics,
 * updates the premium flag, calls `prepareBilling` and shows a dialog.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.util.AdUtils
import app.helpers.AnalyticsConfig
import base.BaseFragment
import app.home.IapViewModel
import app.home.MainViewModel
import util.CommonUtils
import androidx.core.content.ContextCompat as ColorResources
import app.ui.adapter.IapBenefitAdapter
import app.ui.binding.IapOnePackBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.util2.MiscUtils
import app.util3.QonversionHelper
import app.helpers.AppUtils
import app.drarelix.Iap1PackTheme
import app.drarelix.IapOnePackClickListener
import app.drarelix.IapOnePackCtaUpdater
import common.collectLatestInFragment
import app.drarelix.ProductListCollector
import app.dispatch4.OfferingUiCallback
import app.splash.ObserverFunctionWrapper
import app.pool.ViewUtils
import ads.config.AdConfigManager
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both `onSuccess` and `onError` touch `binding`, so a result must arrive while the fragment's
 * view still exists.
 */
class IapOnePackFragment : BaseFragment<IapOnePackBinding>(), QonversionEntitlementsCallback {

    /**
     * The fragment-scoped model holds this screen's pack, list, offerings and selection state,
     * while the activity-scoped `sharedViewModel` supplies the config and the position set by
     * earlier screens.
     */
    val iapViewModel: IapViewModel by viewModel()
    /**
     * The adapter is only created when `setupViews` first reads `value`, and the same instance is
     * reused after that.
     */
    val adapterLazy = lazy { IapBenefitAdapter() }
    val sharedViewModel: MainViewModel by sharedViewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): IapOnePackBinding =
        IapOnePackBinding.inflate(inflater, container, false)

    /**
     * Both collectors are bound to this fragment: `packState` goes to the CTA updater, and
     * `listState` goes to the product list collector with no second argument.
     */
    override fun observeState() {
        collectLatestInFragment(this, iapViewModel.packState, IapOnePackCtaUpdater(this))
        collectLatestInFragment(this, iapViewModel.listState, ProductListCollector(this, null))
    }

    override fun setupViews() {
        with(binding) {
            AppUtils.underlineText(textViewPolicy)
            AppUtils.underlineText(textViewRestore)
            AppUtils.underlineText(textViewTerms)
            rvBenefits.adapter = adapterLazy.value

        }

        // The assignment happens only while the fragment is attached to an activity, and the
        // activity itself is not used.
        activity?.let {
            AdUtils.sdkHolder = AnalyticsConfig("YOUR_CHANNEL_ID")
        }

        // When no config has been loaded yet, the screen keeps its layout defaults and no show
        // event is logged.
        val iapConfig = sharedViewModel.iapConfig.value
        if (iapConfig != null) {
            // Any exception inside this block stops the remaining steps, so a failure in
            // `applyTheme` also skips the bottom text and the show event.
            try {
                val iapBody = iapConfig.getIapBodyByName(
                    "one_pack"
                )

                if (iapBody != null) {
                    iapViewModel.setListBenefit(iapBody.iapDataSafe)
                    applyTheme(iapBody.iap1packTheme)

                    // A missing `data` or `text_bottom` yields an empty string, which clears
                    // whatever text the layout had.
                    val text = iapBody.data?.text_bottom.orEmpty()
                    binding.tvBottomText.text = text
                    logShowEvent(iapConfig)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The observer is bound to `viewLifecycleOwner`, so it is removed when the view is
        // destroyed and re-added on the next `setupViews`.
        iapViewModel.offerings.observe(viewLifecycleOwner, ObserverFunctionWrapper(OfferingUiCallback(this, 16)))

        with(binding) {
            // The number given to each `IapOnePackClickListener` selects its action: CTA 0,
            // restore 1, terms 2, policy 3 and close 4.
            layoutCta.setOnClickListener(IapOnePackClickListener(this@IapOnePackFragment, 0))
            textViewRestore.setOnClickListener(IapOnePackClickListener(this@IapOnePackFragment, 1))
            textViewTerms.setOnClickListener(IapOnePackClickListener(this@IapOnePackFragment, 2))
            textViewPolicy.setOnClickListener(IapOnePackClickListener(this@IapOnePackFragment, 3))
            btnClose.setOnClickListener(IapOnePackClickListener(this@IapOnePackFragment, 4))
        }

        // Back press calls `handlePositionAction` directly, so no close event is logged on this
        // path.
        AppUtils.addBackPressCallback(this) { handlePositionAction() }

    }

    /**
     * Routes away from the paywall by the current position. A first-time ONBOARDING session sets
     * the rating flag and opens onboarding. Other ONBOARDING sessions and AFTER_SPLASH post the
     * same fragment result. Any other position, including null, pops the back stack.
     */
    fun handlePositionAction() {
        when (sharedViewModel.currentIapPositionFlow.value) {
            IapPosition.ONBOARDING -> {
                if (AppPrefs.isFirstTimeUsingNew()) {
                    AppPrefs.setShowRatingFirstSession(true)
                    showOnboarding()
                } else {
                    AppUtils.postFragmentResult(this, 2131362407, null)
                }
            }

            IapPosition.AFTER_SPLASH -> AppUtils.postFragmentResult(this, 2131362407, null)
            else -> AppUtils.popBackStackSafely(this)
        }
    }

    /**
     * A remote-config flag chooses between posting a result and building an onboarding config
     * inside this fragment.
     */
    fun showOnboarding() {
        if (AppConfigs.getBoolean(
                "is_use_custom_ob_draw_sketch"
            )
        ) {
            AppUtils.postFragmentResult(this, 2131363142, null)
        } else {
            // The languages are passed in this exact order, eleven entries.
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
                Language.NETHERLANDS,
            )

            // There are three image pages, all using the same item layout and differing only in
            // title and image.
            val onboardingItems = listOf(
                OnboardingItem(
                    type = "image",
                    title = R.string.str_title_onboarding1,
                    imageRes = R.drawable.image_ob_1,
                    layoutId = R.layout.onboarding_item
                ),
                OnboardingItem(
                    type = "image",
                    title = R.string.str_title_onboarding2,
                    imageRes = R.drawable.image_ob_2,
                    layoutId = R.layout.onboarding_item
                ),
                OnboardingItem(
                    type = "image",
                    title = R.string.str_title_onboarding3,
                    imageRes = R.drawable.image_ob_3,
                    layoutId = R.layout.onboarding_item
                )
            )
            // Full-screen mode comes from `AppConfigs` at the moment of the call, not from this
            // screen's theme.
            val config = OnboardingConfig(
                languages = languages,
                items = onboardingItems,
                isFullScreen = AppConfigs.isFullScreen(),
            )
            // Navigation happens from this fragment, so it must still be attached when
            // `showOnboarding` runs.
            CommonUtils.navigateToOnboarding(this, config)
        }
    }

    /**
     * The preview, icon and title colour are always set. Background, highlight, decor and CTA
     * changes apply only when the theme provides them, so otherwise the layout defaults stay.
     */
    fun applyTheme(theme: Iap1PackTheme) {
        theme.backgroundRes?.let { binding.vBackground.setBackgroundResource(it) }
        binding.ivPreview.setImageResource(theme.previewRes)
        binding.ivIcon.setImageResource(theme.iconRes)
        // `getColor` needs a context, so the title colour is skipped if the fragment is detached.
        context?.let { binding.tvTitle.setTextColor(ColorResources.getColor(it, theme.textColor)) }
        theme.highlightRes?.let { binding.vHighlight.setBackgroundResource(it) }

        // The decor view is only ever shown here and never hidden, so without `decorRes` it keeps
        // the layout's own visibility.
        theme.decorRes?.let {
            ViewUtils.show(binding.ivDecor)
            binding.ivDecor.setImageResource(it)
        }

        // When the animated CTA is turned off, its animation is cancelled before hiding, and the
        // button gets a static background instead.
        if (!theme.ctaVisible) {
            binding.ltCta.cancelAnimation()
            ViewUtils.hide(binding.ltCta)
            binding.layoutCta.setBackgroundResource(theme.ctaBackgroundRes)
        }
    }

    /**
     * `first` is logged while `isFirstTimeHome` is true, and `second` otherwise.
     */
    fun logPremiumEvent(
        first: String,
        second: String
    ) {
        if (AppPrefs.isFirstTimeHome()) {
            AppUtils.logFragmentEventDefault(this, first)
        } else {
            AppUtils.logFragmentEventDefault(this, second)
        }
    }

    /**
     * On error only the progress overlay is hidden, with no dialog and no change to the premium
     * flag.
     */
    override fun onError(error: QonversionError) {
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    /**
     * The overlay is also hidden whenever the screen resumes, for example after the store's
     * purchase sheet closes.
     */
    override fun onResume() {
        super.onResume()
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    /**
     * The branch depends on `isYearlySelected`, with null treated as false. True takes the
     * purchase path, and false takes the restore path that checks the "ds_premium" entitlement.
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        val context = activity ?: return
        val isPurchased = iapViewModel.isYearlySelected.value ?: false

        if (isPurchased) {
            val productId = iapViewModel.packState.value.productIdSafe
            try {
                // Only the first offering is consulted. If offerings are null or empty, the
                // product is null and the derived strings below become "null".
                val offerings: QOffering? =
                    iapViewModel.offerings.value?.firstOrNull()
                val product = offerings?.productForID(productId)
                // Calling `toString` on a null value gives the text "null", so missing config or
                // position are logged that way rather than dropped.
                val variantName = sharedViewModel.iapConfig.value?.variantSafe.toString()
                val placement = sharedViewModel.currentIapPositionFlow.value?.name.toString()
                val priceStr = QonversionHelper.formatPrettyPrice(
                    offerings?.productForID(productId)
                )
                val currency =
                    product?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price?.priceCurrencyCode.toString()
                // Subscription maps to 0 and InApp maps to 1. Any other type, or a null product,
                // also maps to 0.
                val period = when (product?.type) {
                    QProductType.Subscription -> 0
                    QProductType.InApp -> 1
                    else -> 0
                }

                AppUtils.logFragmentEventDefault(
                    this, "iap_purchase",
                    hashMapOf(
                        "product_id" to productId,
                        "price" to priceStr,
                        "placement" to placement,
                        "variant_name" to variantName,
                        "period" to period.toString(),
                        "currency" to currency
                    )
                )

                // These are the same values as the event above, sent to the tracking manager under
                // different key names, plus the paywall name.
                val params = hashMapOf<String, Any?>(
                    "item_id" to productId,
                    "value" to priceStr,
                    "iap_placement" to placement,
                    "iap_variant_name" to variantName,
                    "iap_period" to period.toString(),
                    "currency" to currency,
                    "iap_paywall_name" to "one_pack"
                )
                FenviRenTrackingManager.sendEvent(
                    "iap_purchase", params
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs outside the try, so an analytics failure does not stop the premium state
            // from being updated.
            FenviRenTrackingManager.updateIapState(true)

            val feedbackMsg = getString(R.string.feedback_slack_template)
            val obSource = AppPrefs.getPosition()
            val variant = sharedViewModel.iapConfig.value?.variantSafe ?: ""
            // The seven arguments must match the placeholder order in `feedback_slack_template`. A
            // mismatch throws at format time and aborts the rest of `onSuccess`.
            val msg = String.format(
                feedbackMsg,
                obSource,
                "baseline",
                variant,
                "1.9.55",
                Locale.getDefault().country,
                MiscUtils.getSizeBucket(AppPrefs.getTotalDrawnSketch()),
                MiscUtils.getDaysSinceBucket(AppPrefs.getInstallTime())
            )
            AppUtils.sendFeedbackToSlack(this, msg)

            // Only "ds_android_weekly" selects the weekly event names, and every other product id
            // gets the yearly ones.
            if (iapViewModel.packState.value.productIdSafe == "ds_android_weekly") {
                logPremiumEvent(
                    "iap_ftu_purchase_success_week",
                    "iap_icon_icon_purchase_success_week"
                )
            } else {
                logPremiumEvent(
                    "iap_ftu_purchase_success_year",
                    "iap_icon_icon_purchase_success_year"
                )
            }
            // The premium flag is written before `prepareBilling`, so the ad manager is cleared
            // after the user is marked premium.
            AppPrefs.setPremium(true)
            prepareBilling(context)
            // The dialog is shown before navigating, so it appears over whichever screen the
            // routing below leads to.
            val alertDialog = AlertDialog.Builder(getContext())
            alertDialog.setTitle(R.string.app_name)
            alertDialog.setPositiveButton(
                2132017907
            ) { dialog, _ -> dialog.cancel() }
            alertDialog.setMessage(getString(R.string.successfully_purchased_premium))
            alertDialog.create().show()
            // This repeats the routing in `handlePositionAction`, so changes to either must be
            // kept in step.
            when (sharedViewModel.currentIapPositionFlow.value) {
                IapPosition.ONBOARDING -> {
                    if (AppPrefs.isFirstTimeUsingNew()) {
                        AppPrefs.setShowRatingFirstSession(true)
                        showOnboarding()
                    } else {
                        AppUtils.postFragmentResult(this, 2131362407, null)
                    }
                }

                IapPosition.AFTER_SPLASH -> AppUtils.postFragmentResult(this, 2131362407, null)
                else -> AppUtils.popBackStackSafely(this)
            }
        } else {
            val alertDialog = AlertDialog.Builder(getContext())
            alertDialog.setTitle(R.string.app_name)
            alertDialog.setPositiveButton(
                2132017907
            ) { dialog, _ -> dialog.cancel() }

            // Premium is first reset to false and then set to true only if the "ds_premium"
            // entitlement is active, so an inactive or missing entitlement leaves the user
            // non-premium.
            AppPrefs.setPremium(false)
            prepareBilling(context)

            val premium = entitlements["ds_premium"]
            if (premium != null && premium.isActive) {
                AppPrefs.setPremium(true)
                prepareBilling(context)
                alertDialog.setMessage(getString(R.string.restore_successfully))
                AppPrefs.setPremium(true)
                FenviRenTrackingManager.updateIapState(true)
                prepareBilling(context)
                // Navigation runs before the dialog is shown at the end of this method.
                handlePositionAction()
            } else {
                FenviRenTrackingManager.updateIapState(false)
                alertDialog.setMessage(getString(R.string.restore_already))
                // The progress overlay is hidden here only when restore finds no active
                // entitlement.
                binding.progressBarLayout.visibility = View.INVISIBLE
            }
            // One dialog is shown for both restore outcomes, with the message chosen above.
            alertDialog.create().show()
        }
    }

    /**
     * Returns early when no config is loaded. With fewer than two packs, the index read throws, is
     * caught, and nothing is logged.
     */
    fun logCloseEvent(type: CloseType) {
        val iapConfig = sharedViewModel.iapConfig.value ?: return

        try {
            val weeklyPack = iapConfig.listPacks[0]
            val yearlyPack = iapConfig.listPacks[1]
            val placement = sharedViewModel.currentIapPositionFlow.value?.name.toString()

            // Only the first pack's product id is sent with the close event, together with how the
            // paywall was closed.
            AppUtils.logFragmentEventDefault(
                this, "iap_close", hashMapOf(
                    "placement" to placement,
                    "product_id" to weeklyPack.productIdSafe,
                    "variant_name" to iapConfig.variantSafe,
                    "close_type" to type.name
                )
            )

            // The position is read again here rather than reusing `placement`, so both sinks get
            // the value current at that moment.
            val params = hashMapOf<String, Any?>(
                "iap_placement" to sharedViewModel.currentIapPositionFlow.value?.name.toString(),
                "item_id" to "${weeklyPack.productIdSafe}",
                "iap_variant_name" to iapConfig.variantSafe,
                "iap_close_type" to type.name,
                "iap_paywall_name" to "one_pack"
            )
            FenviRenTrackingManager.sendEvent(
                "iap_close", params
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports that the paywall was shown, with both pack ids joined by a comma, for example "a,b".
     * With fewer than two packs, the exception is caught and no event is sent.
     */
    fun logShowEvent(iapConfig: IapConfig) {
        try {
            val weeklyPack = iapConfig.listPacks[0]
            val yearlyPack = iapConfig.listPacks[1]
            // A null position is logged as the text "null" through `toString` below.
            val placement = sharedViewModel.currentIapPositionFlow.value?.name
            AppUtils.logFragmentEventDefault(
                this, "iap_show", hashMapOf(
                    "placement" to placement.toString(),
                    "product_id" to "${weeklyPack.productIdSafe},${yearlyPack.productIdSafe}",
                    "variant_name" to iapConfig.variantSafe
                )
            )

            val params = hashMapOf<String, Any?>(
                "iap_placement" to sharedViewModel.currentIapPositionFlow.value?.name.toString(),
                "item_id" to "${weeklyPack.productIdSafe},${yearlyPack.productIdSafe}",
                "iap_variant_name" to iapConfig.variantSafe,
                "iap_paywall_name" to "one_pack"
            )
            FenviRenTrackingManager.sendEvent(
                "iap_show", params
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun prepareBilling(context: FragmentActivity) {
            // Create the shared instance on first use
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(context)
            }
            // `clearEnabled` runs on every call, including the repeated calls made during a
            // restore that finds an active entitlement.
            AdConfigManager.instance!!.clearEnabled()
        }
    }
}
