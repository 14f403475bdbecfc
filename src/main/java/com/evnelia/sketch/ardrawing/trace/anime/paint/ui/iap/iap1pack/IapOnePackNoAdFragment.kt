/*
 * Shows a paywall for a single pack and reports what the user does on it. setupViews reads the
 * activity-wide IAP config from MainViewModel, hands the "one_pack" data to
 * IapOnePackNoAdViewModel, logs a show event and attaches listeners. The fragment is also the
 * QonversionEntitlementsCallback: onSuccess either logs a purchase or handles a restore, and both
 * can end in openNextScreen. The tracking events all read the shared iapConfig and
 * currentIapPositionFlow, so their values depend on what other screens have set.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack

import ads.config.AdConfigManager
import app.util3.QonversionHelper
import base.BaseFragment
import databinding.TrackerEntry
import app.dispatch4.MultiActionRunnable
import app.dispatch4.OfferingUiCallback
import ext.addBackPressCallback
import ext.collectLatestInLifecycle
import ext.invisible
import ext.logFragmentEvent
import ext.navigate
import ext.sendFeedbackToSlack
import ext.underlineText
import ext.whenViewReady
import app.home.IapOnePackNoAdViewModel
import app.home.MainViewModel
import app.drarelix.IapOnePackNoAdClickListener
import app.drarelix.IapOnePackNoAdCtaUpdater
import app.drarelix.NoAdFragmentArgs
import app.splash.ObserverFunctionWrapper
import app.ui2.AppPrefs
import app.helpers.AnalyticsConfig
import app.ads.util.AdUtils
import app.util2.MiscUtils
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypeDraw
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import java.util.Locale
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class IapOnePackNoAdFragment : BaseFragment<TrackerEntry>() , QonversionEntitlementsCallback  {

    val iapViewModel: IapOnePackNoAdViewModel by viewModel()

    /**
     * Scoped to the activity through Koin's sharedViewModel, so the config and placement read here
     * are the ones other screens in the same activity have set.
     */
    val sharedIapViewModel: MainViewModel by sharedViewModel()

    val argsLazy: NoAdFragmentArgs by navArgs()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TrackerEntry = TrackerEntry.inflate(inflater, container, false)

    override fun observeState() {
        // Each packState emission goes to IapOnePackNoAdCtaUpdater with this fragment;
        // collectLatest cancels handling of an older state when a newer one arrives.
        collectLatestInLifecycle(iapViewModel.packState, IapOnePackNoAdCtaUpdater(this))
    }

    override fun setupViews() {
        with (binding) {
            textViewPolicy.underlineText()
            textViewRestore.underlineText()
            textViewTerms.underlineText()
        }
        activity?.let { activity ->
            AdUtils.sdkHolder = AnalyticsConfig("YOUR_APP_ID")
        }
        // If the config has not loaded yet, this block is skipped: no pack data reaches the
        // ViewModel, the bottom text keeps its layout value and no show event is logged.
        val configVariant = sharedIapViewModel.iapConfig.value
        if (configVariant != null) {
            // Any exception here is printed and swallowed, so the listeners below are still
            // attached.
            try {
                val iapPackBody = configVariant.getIapBodyByName("one_pack")
                if (iapPackBody != null) {
                    val iapData = iapPackBody.iapDataSafe
                    iapViewModel.updateIapOnePackData(iapData)
                    // A missing data block or missing text gives an empty string, which clears the
                    // bottom text.
                    val iapBottomText = iapPackBody.data?.text_bottom ?: ""
                    binding.textBottom.text = iapBottomText
                    logShowEvent(configVariant)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops once the view is destroyed, even
        // while the fragment lives on.
        iapViewModel.offerings.observe(viewLifecycleOwner, ObserverFunctionWrapper(OfferingUiCallback(this, 17)))
        // Each clickable view gets the same listener class with its own index from 0 to 4. The
        // back press handler is a MultiActionRunnable with index 2.
        binding.buttonContainer.setOnClickListener(IapOnePackNoAdClickListener(this, 0))
        binding.textViewRestore.setOnClickListener(IapOnePackNoAdClickListener(this, 1))

        addBackPressCallback(MultiActionRunnable(this, 2))
        binding.textViewTerms.setOnClickListener(IapOnePackNoAdClickListener(this, 2))
        binding.textViewPolicy.setOnClickListener(IapOnePackNoAdClickListener(this, 3))
        binding.closeIap.setOnClickListener(IapOnePackNoAdClickListener(this, 4))
    }

    fun openNextScreen() {
        // Any typeDraw other than the trace name leads to the sketch screen. Both destinations get
        // the same path and typePhoto bundle.
        val (actionId, bundle) = when (argsLazy.typeDraw) {
            TypeDraw.SKETCH.typeName -> R.id.sketch_fragment to bundleOf("path" to argsLazy.path, "typePhoto" to argsLazy.typePhoto)
            TypeDraw.TRACE.typeName -> R.id.trace_fragment to bundleOf("path" to argsLazy.path, "typePhoto" to argsLazy.typePhoto)
            else -> R.id.sketch_fragment to bundleOf("path" to argsLazy.path, "typePhoto" to argsLazy.typePhoto)
        }
        // Navigation waits until the view is ready, and it also passes the noAdIapOnePackFragment
        // id.
        whenViewReady {
            navigate(actionId, bundle, R.id.noAdIapOnePackFragment)
        }
    }

    fun logFtuEvent(firstEvent: String, nomalEvent: String) {
        // Picks the event name from AppPrefs.isFirstTimeHome; exactly one of the two names is
        // logged.
        if (AppPrefs.isFirstTimeHome()) {
            logFragmentEvent(firstEvent)
        } else {
            logFragmentEvent(nomalEvent)
        }
    }

    fun logCloseEvent(closeType: CloseType) {
        // With no config loaded, no close event is sent at all.
        val configVariant = sharedIapViewModel.iapConfig.value ?: return
        try {
            // Only the first pack's product id is reported. An empty pack list throws here, is
            // caught below, and nothing is sent.
            val iapPack = configVariant.listPacks[0]
            val iapPosition = sharedIapViewModel.currentIapPositionFlow.value
            logFragmentEvent(
                "iap_close", mapOf(
                    "placement" to iapPosition?.name.toString(),
                    "product_id" to iapPack.productIdSafe,
                    "variant_name" to configVariant.variantSafe,
                    "close_type" to closeType.name
                )
            )
            // The same close is reported again with different key names and a fixed paywall name.
            FenviRenTrackingManager.sendEvent(
                "iap_close", hashMapOf(
                    "iap_placement" to sharedIapViewModel.currentIapPositionFlow.value?.name.toString(),
                    "item_id" to iapPack.productIdSafe,
                    "iap_variant_name" to configVariant.variantSafe,
                    "iap_close_type" to closeType.name,
                    "iap_paywall_name" to "one_pack_mode_no_ad"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        activity?.let { activity ->
            val cardBefore = iapViewModel.isYearlySelected.value
            // The purchase path runs only when isYearlySelected is true and the "ds_premium"
            // entitlement is active. Every other case, including an active entitlement while
            // isYearlySelected is false or null, takes the restore branch.
            if (cardBefore == true && entitlements["ds_premium"]?.isActive == true) {
                // The logged product id comes from packState, not from the selectedProductId that
                // the feedback text uses below.
                val productId= iapViewModel.packState.value.productIdSafe
                try {
                    val offering = iapViewModel.offerings.value?.firstOrNull()
                    val product = offering?.productForID(productId)
                    val varient = sharedIapViewModel.iapConfig.value?.variantSafe.toString()
                    val placement = sharedIapViewModel.currentIapPositionFlow.value?.name.toString()
                    val price = QonversionHelper.formatPrettyPrice(offering?.productForID(productId))
                    // The currency comes from the default subscription offer's base plan. If any
                    // link in that chain is null, as it can be for a non-subscription product, the
                    // text "null" is sent.
                    val currency = product?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price?.priceCurrencyCode.toString()
                    // 1 for a subscription, 0 otherwise
                    val period = when (product?.type) {
                        QProductType.InApp -> 0
                        QProductType.Subscription -> 1
                        else -> 0
                    }
                    logFragmentEvent(
                        "iap_purchase", mapOf(
                            "product_id" to productId,
                            "price" to price,
                            "placement" to placement,
                            "variant_name" to varient,
                            "period" to period.toString(),
                            "currency" to currency
                        )
                    )

                    FenviRenTrackingManager.sendEvent(
                        "iap_purchase", hashMapOf(
                            "item_id" to productId,
                            "value" to price,
                            "iap_placement" to placement,
                            "iap_variant_name" to varient,
                            "iap_period" to period.toString(),
                            "currency" to currency,
                            "iap_paywall_name" to "one_pack_mode_no_ad"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This sits outside the try, so the tracking state is set even if event logging
                // threw.
                FenviRenTrackingManager.updateIapState(true)
                // The arguments fill the placeholders of user_feedback_payment_success in this
                // order. A null selectedProductId becomes an empty string.
                val feedback = String.format(
                    getString(R.string.user_feedback_payment_success),
                    AppPrefs.getPosition(),
                    "baseline",
                    iapViewModel.selectedProductId.value ?: "",
                    "1.9.55",
                    Locale.getDefault().country,
                    MiscUtils.getSizeBucket(AppPrefs.getTotalDrawnSketch()),
                    MiscUtils.getDaysSinceBucket(AppPrefs.getInstallTime())
                )
                sendFeedbackToSlack(feedback)

                val productIdSafe =  iapViewModel.packState.value.productIdSafe
                // Any product id other than "ds_android_weekly" is logged as a yearly success.
                if (productIdSafe == "ds_android_weekly"){
                    logFtuEvent("iap_ftu_purchase_success_week","iap_icon_icon_purchase_success_week")
                } else {
                    logFtuEvent("iap_ftu_purchase_success_year","iap_icon_icon_purchase_success_year")
                }

                // The premium flag is set before the dialog is shown and before navigation.
                AppPrefs.setPremium(true)
                showLoadingDialog(activity)
                // The dialog is shown and openNextScreen is called right after it, without waiting
                // for the OK button. The return ends the callback.
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.all_done)
                    setPositiveButton(R.string.ok) { _, _ -> }
                    setMessage(getString(R.string.your_subscription_has_been_activated))
                }.create().show()
                openNextScreen()
                return
            } else {
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.all_done)
                    setPositiveButton(R.string.ok) {  _, _ ->  }
                    // The premium flag is first cleared and is set again only if "ds_premium" is
                    // active. All of these calls run while the dialog is being built, before it is
                    // shown.
                    AppPrefs.setPremium(false)
                    showLoadingDialog(activity)
                    val entitlement = entitlements["ds_premium"]
                    // With an active entitlement, the dialog says the purchase was restored, the
                    // tracking state becomes true and the user moves on to the drawing screen.
                    if (entitlement?.isActive == true) {
                        AppPrefs.setPremium(true)
                        showLoadingDialog(activity)
                        setMessage(getString(R.string.purchase_restored))
                        AppPrefs.setPremium(true)
                        FenviRenTrackingManager.updateIapState(true)
                        showLoadingDialog(activity)
                        openNextScreen()
                    } else {
                        // With no active entitlement, the tracking state becomes false, the
                        // progress layout is hidden and the user stays on the paywall.
                        FenviRenTrackingManager.updateIapState(false)
                        setMessage(getString(R.string.no_purchases_to_restore))
                        binding.progressBarLayout.invisible()
                    }
                }.create().show()
            }
        }
    }

    fun logShowEvent(configVariant: IapConfig) {
        try {
            // Two packs are needed. With fewer than two, this index throws, the exception is
            // caught and no show event is logged.
            val iapPack = configVariant.listPacks[0]
            val iapPack2 = configVariant.listPacks[1]
            logFragmentEvent("iap_show", mapOf(
                "placement" to sharedIapViewModel.currentIapPositionFlow.value?.name.toString(),
                "product_id" to "${iapPack.productIdSafe},${iapPack2.productIdSafe}",
                "variant_name" to configVariant.variantSafe
            ))
            FenviRenTrackingManager.sendEvent("iap_show", hashMapOf(
                "iap_placement" to sharedIapViewModel.currentIapPositionFlow.value?.name.toString(),
                "item_id" to "${iapPack.productIdSafe},${iapPack2.productIdSafe}",
                "iap_variant_name" to configVariant.variantSafe,
                "iap_paywall_name" to "one_pack_mode_no_ad"
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A Qonversion error only hides the progress layout: no dialog, no event and no change to the
     * premium flag.
     */
    override fun onError(error: QonversionError) {
        binding.progressBarLayout.invisible()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a progress layout left showing while the user was away is
        // hidden on return.
        binding.progressBarLayout.invisible()
    }

    companion object {
        @JvmStatic
        fun showLoadingDialog(context: FragmentActivity) {
            // Creates the AdConfigManager instance on first use with the given activity, then
            // calls clearEnabled on it. The non-null assertion holds on this path because the
            // instance is set just above whenever it was null.
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(context)
            }
            AdConfigManager.instance!!.clearEnabled()
        }
    }
}
