/*
 * Runs a one-pack paywall in a no-internet mode. It fills the paywall from the remote IAP config,
 * wires the buttons and back press, and logs show, close and purchase events to two places: the
 * fragment event logger and FenviRenTrackingManager. setupViews reads MainViewModel's iapConfig
 * once, passes the "one_pack" body to IapBasicViewModel, and attaches click handlers chosen by
 * small integer codes. The fragment is its own QonversionEntitlementsCallback. onSuccess checks
 * isYearlySelected: true is handled as a completed purchase, and anything else as a restore check
 * against the "ds_premium" entitlement. Both view models are created lazily on first access,
 * without locking.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack

import app.home.IapBasicViewModel
import app.home.MainViewModel

import databinding.IapOnePackNoInternetBinding as PackClickAction

import app.util3.QonversionHelper

import app.helpers.AppUtils

import base.BaseFragment

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import app.splash.ObserverFunctionWrapper

import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback

import ads.config.AdConfigManager

import app.ads.util.AdUtils

import app.ui2.AppPrefs

import app.dispatch4.MultiActionRunnable
import app.dispatch4.OfferingUiCallback

import app.factory.FactoryLambda

import app.util2.MiscUtils as FormatUtils

import app.drarelix.NoInternetActivityProvider
import app.drarelix.NoInternetClickListener
import app.drarelix.PackCtaBinder
import app.drarelix.ViewModelFactoryProvider

import java.util.Locale

import app.dialog.DialogClickListener

import app.helpers.AnalyticsConfig

class IapOnePackNoInternetFragment : BaseFragment<PackClickAction>(), QonversionEntitlementsCallback {

    /**
     * Built on first read by the factory lambda. With LazyThreadSafetyMode.NONE there is no
     * locking, so reads must come from one thread. Its packState drives the CTA binding and also
     * supplies the product id used in purchase logging.
     */
    val viewModel: IapBasicViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelFactoryProvider(0, this, NoInternetActivityProvider(this, 1)) as () -> IapBasicViewModel
    )
    /**
     * Supplies the remote IapConfig and the current paywall position. Both are read here as
     * snapshots through .value, so a config that arrives after setupViews is not applied by this
     * fragment.
     */
    val configViewModel: MainViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FactoryLambda(29, this, NoInternetActivityProvider(this, 0)) as () -> MainViewModel
    )
    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): PackClickAction {
        // Passing false for attach leaves adding the view to the fragment framework.
        return PackClickAction.inflate(inflater, container, false)
    }

    override fun observeState() {
        // Each packState value is handed to PackCtaBinder for this fragment.
        AppUtils.collectLatestInFragment(this, viewModel.packState, PackCtaBinder(this, null))
    }

    override fun setupViews() {
        // binding!! assumes setupViews runs after inflateBinding and while the view still exists.
        AppUtils.underlineText(binding!!.textViewPolicy)
        AppUtils.underlineText(binding!!.textViewRestore)
        AppUtils.underlineText(binding!!.textViewTerms)
        activity?.let {
            // Runs only while the fragment is attached to an activity. The holder is replaced on
            // every setupViews call.
            AdUtils.sdkHolder = AnalyticsConfig("YOUR_CONFIG_ID")
        }

        // ✅ Update offer list
        val configData = configViewModel.iapConfig.value
        // If the config has not loaded yet, the pack list and bottom text stay as they are and no
        // show event is logged.
        configData?.let {
            // Any exception from the config lookup or the binding writes is printed and swallowed.
            // A malformed config therefore leaves the screen partly filled instead of crashing.
            try {
                val packGroup1 = it.getIapBodyByName("one_pack")
                packGroup1?.let {
                    viewModel.updateIapPacks(packGroup1.iapDataSafe)
                    val iapPackGroup1 = packGroup1.data
                    // A missing data block or text_bottom gives an empty bottom label.
                    val textBottom = iapPackGroup1?.text_bottom ?: ""
                    binding!!.tvBottom.text = textBottom
                    // The show event is logged only when a "one_pack" body exists.
                    logShowEvent(configData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again on the next setupViews.
        viewModel.offerings.observe(viewLifecycleOwner,
            ObserverFunctionWrapper(OfferingUiCallback(this@IapOnePackNoInternetFragment, 18)));

        binding!!.btnContinue.setOnClickListener(NoInternetClickListener(this@IapOnePackNoInternetFragment, 0) as View.OnClickListener);
        binding!!.textViewRestore.setOnClickListener(NoInternetClickListener(this@IapOnePackNoInternetFragment, 1) as View.OnClickListener);
        // Back press is routed to MultiActionRunnable with code 3 instead of default navigation.
        AppUtils.addBackPressCallback(this, MultiActionRunnable(this@IapOnePackNoInternetFragment, 3) as Runnable)
        binding!!.textViewTerms.setOnClickListener(NoInternetClickListener(this@IapOnePackNoInternetFragment, 2) as View.OnClickListener)
        binding!!.textViewPolicy.setOnClickListener(NoInternetClickListener(this@IapOnePackNoInternetFragment, 3) as View.OnClickListener)
        binding!!.btnClose.setOnClickListener(NoInternetClickListener(this@IapOnePackNoInternetFragment, 4) as View.OnClickListener)
    }
    /**
     * Chooses between two event names using AppPrefs.isFirstTimeHome(). For example, a weekly
     * purchase logs "iap_ftu_purchase_success_week" when that returns true, and
     * "iap_icon_icon_purchase_success_week" otherwise.
     */
    fun logEventWithFallback(firstTimeEvent: String, defaultEvent: String) {
        if (AppPrefs.isFirstTimeHome()) {
            AppUtils.logFragmentEventDefault(
                this, firstTimeEvent)
        } else {
            AppUtils.logFragmentEventDefault(
                this, defaultEvent)
        }
    }
    fun logCloseEvent(type: CloseType) {
        // Nothing is logged when no config is loaded.
        val configData = configViewModel.iapConfig.value ?: return
        try {
            // Only the first pack's product id is reported. An empty listPacks throws here, and
            // the catch below swallows it, so neither close event is sent.
            val pack = configData.listPacks[0]
            // Placement becomes the text "null" when no position is set, because toString is
            // called on a nullable name.
            AppUtils.logFragmentEventDefault(
                this, "iap_close",
                hashMapOf(
                    "placement" to configViewModel.currentIapPositionFlow.value?.name.toString(),
                    "product_id" to pack.productIdSafe,
                    "variant_name" to configData.variantSafe,
                    "close_type" to type.name
                )
            )

            // Sends the same close data to the second tracker under prefixed keys, plus a fixed
            // paywall name.
            FenviRenTrackingManager.sendEvent(
                "iap_close",
                hashMapOf(
                    "iap_placement" to configViewModel.currentIapPositionFlow.value?.name.toString(),
                    "item_id" to pack.productIdSafe,
                    "iap_variant_name" to configData.variantSafe,
                    "iap_close_type" to type.name,
                    "iap_paywall_name" to "one_pack_mode_no_internet"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logShowEvent(configData: IapConfig) {
        try {
            // Lấy pack đầu và thứ 2
            val pack = configData.listPacks[0]
            // At least two packs are required. With fewer, this index throws and both show events
            // are skipped. Ids are joined with a comma: packs "a" and "b" give "a,b".
            val pack2 = configData.listPacks[1]
            AppUtils.logFragmentEventDefault(
                this, "iap_show",
                hashMapOf(
                    "placement" to configViewModel.currentIapPositionFlow.value?.name.toString(),
                    "product_id" to "${pack.productIdSafe},${pack2.productIdSafe}",
                    "variant_name" to configData.variantSafe
                )
            )

            FenviRenTrackingManager.sendEvent(
                "iap_show",
                hashMapOf(
                    "iap_placement" to configViewModel.currentIapPositionFlow.value?.name.toString(),
                    "item_id" to "${pack.productIdSafe},${pack2.productIdSafe}",
                    "iap_variant_name" to configData.variantSafe,
                    "iap_paywall_name" to "one_pack_mode_no_internet"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An error hides the progress overlay, and onResume hides it again.
     */
    override fun onError(error: QonversionError) {
        // Safe calls cover a callback that arrives after the view is destroyed, when binding is
        // null.
        binding?.progressBarLayout?.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Clears any progress overlay left visible whenever the fragment resumes.
        binding?.progressBarLayout?.visibility = View.INVISIBLE
    }

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        // Does nothing if the fragment is detached when the entitlement callback arrives.
        activity?.let { activity ->
            if (viewModel.isYearlySelected.value == true) {
                val productId = viewModel.packState.value.productIdSafe
                try {
                    // Only the first offering is searched. If the product is not there,
                    // productDetails is null, so currency becomes "null" and period "0".
                    val offering = viewModel.offerings.value?.firstOrNull()
                    val productDetails = offering?.productForID(productId)
                    // Lấy variant_name
                    val configData = configViewModel.iapConfig.value
                    val variantName = configData?.variantSafe.toString()
                    // Lấy placement
                    val placementName = configViewModel.currentIapPositionFlow.value?.name.toString()
                    val price = QonversionHelper.formatPrettyPrice(offering?.productForID(productId))
                    val priceCurrencyCode = productDetails?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price?.priceCurrencyCode.toString()
                    // Period is "1" for a subscription product and "0" for any other type.
                    val period =  if (productDetails?.type == QProductType.Subscription) "1" else "0"
                    AppUtils.logFragmentEventDefault(
                        this,
                        "iap_purchase",
                        hashMapOf(
                            "product_id" to productId,
                            "price" to price,
                            "placement" to placementName,
                            "variant_name" to variantName,
                            "period" to period,
                            "currency" to priceCurrencyCode
                        )
                    )
                    FenviRenTrackingManager.sendEvent(
                        "iap_purchase",
                        hashMapOf(
                            "item_id" to productId,
                            "value" to price,
                            "iap_placement" to placementName,
                            "iap_variant_name" to variantName,
                            "iap_period" to period,
                            "currency" to priceCurrencyCode,
                            "iap_paywall_name" to "one_pack_mode_no_internet"
                        )
                    )

                } catch (e: Exception) {
                    // A logging failure is only printed, so the premium update and dialog below
                    // still run.
                    e.printStackTrace()
                }
                // Runs whatever happened in the logging block above.
                FenviRenTrackingManager.updateIapState(true)
                val reportFormat = getString(R.string.purchase_report_format)
                // Arguments fill the format string's placeholders in this order. A null selected
                // product id becomes an empty string, and the country comes from the device's
                // default locale.
                val report = String.format(
                    reportFormat,
                    AppPrefs.getUserId(),
                    "baseline",
                    viewModel.selectedProductId.value ?: "",
                    "1.9.55",
                    Locale.getDefault().country,
                    FormatUtils.formatDate(AppPrefs.getInstallTime()),
                    FormatUtils.formatDuration(AppPrefs.getDrawingDuration())
                )
                AppUtils.sendFeedbackToSlack(this, report)
                // Any product id other than "ds_android_weekly" logs the yearly event names.
                if (viewModel.packState.value.productIdSafe == "ds_android_weekly") {
                    logEventWithFallback(
                        firstTimeEvent = "iap_ftu_purchase_success_week",
                        defaultEvent = "iap_icon_icon_purchase_success_week"
                    )
                } else {
                    logEventWithFallback(
                        firstTimeEvent = "iap_ftu_purchase_success_year",
                        defaultEvent = "iap_icon_icon_purchase_success_year"
                    )
                }
                // Premium is stored before the dialog is shown and the screen is popped.
                AppPrefs.setPremium(true)
                showLoader(activity as FragmentActivity)
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.title_block)
                builder.setPositiveButton(R.string.button_ok, DialogClickListener(5))
                builder.setMessage(getString(R.string.thank_purchase))
                builder.create().show()
                // The dialog is already showing when the paywall pops itself off the back stack.
                AppUtils.popBackStackSafely(this)
            } else {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.title_block)
                builder.setPositiveButton(R.string.button_ok, DialogClickListener(6))
                // Premium is reset to false first and set back to true only if the entitlement
                // check below passes.
                AppPrefs.setPremium(false)
                showLoader(activity as FragmentActivity)
                // A restore counts only if "ds_premium" is present and active. A missing key is
                // treated the same as an inactive one.
                if (entitlements["ds_premium"]?.isActive == true) {
                    AppPrefs.setPremium(true)
                    showLoader(activity as FragmentActivity)
                    builder.setMessage(getString(R.string.message_premium_restored))
                    AppPrefs.setPremium(true)
                    FenviRenTrackingManager.updateIapState(true)
                    showLoader(activity as FragmentActivity)
                    AppUtils.popBackStackSafely(this)
                } else {
                    FenviRenTrackingManager.updateIapState(false)
                    builder.setMessage(getString(R.string.message_not_restored))
                    // The overlay is hidden only on the not-restored path. The restored path
                    // leaves the screen through popBackStackSafely instead.
                    binding!!.progressBarLayout.visibility = View.INVISIBLE
                }
                // The dialog is shown for both restore outcomes, with the message set in the
                // branch above.
                builder.create().show()
            }
        }
    }

    companion object {
        /**
         * Creates the shared AdConfigManager on first use with the given activity, then calls
         * clearEnabled on it. It does not display anything itself.
         */
        @JvmStatic
        fun showLoader(context: FragmentActivity) {
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(context)
            }
            AdConfigManager.instance!!.clearEnabled()
        }
    }
}
