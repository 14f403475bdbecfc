/*
 * Shows a limited-time purchase offer screen and reports what the user does with it. After the
 * view is bound, setupViews reads the "limited_offer" body from the config held by iapViewModel.
 * It fills the benefit list and bottom text, logs a show event and wires the click and back-press
 * handlers. observeViewModel feeds the pack, benefit and time-limit flows from offerViewModel into
 * collectors, while updateCountdownDigits draws the timer digits. Purchase and restore results
 * come back through the Qonversion entitlement callbacks, which set the premium flag, call show2
 * to refresh ad settings, send analytics, show a dialog and usually leave the screen.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer

import ads.config.AdConfigManager
import app.helpers.AnalyticsConfig
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentActivity
import base.BaseFragment
import app.util3.QonversionHelper
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.SnowfallView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import app.dispatch4.OfferingUiCallback
import app.dispatch2.DependencyProvider as SharedLazyValue
import databinding.IapLimitedOfferBinding
import app.dialog.DialogClickListener
import app.helpers.AppUtils
import app.drarelix.ViewModelFactoryProvider as ViewModelInitializer
import java.util.Locale
import app.util2.MiscUtils
import app.splash.ObserverFunctionWrapper
import offer.BenefitsCollector
import offer.OfferActionCallback
import offer.OfferClickListener
import offer.PackCollector
import offer.StoreOwnerProducer
import offer.TimeLimitCollector
import app.ui2.AppPrefs
import app.ads.util.AdUtils
import timer.OfferCountDownTimer
import views.ViewFinder
import app.home.IapViewModel
import app.home.MainViewModel

class IapLimitedOfferFragment :
    BaseFragment<IapLimitedOfferBinding>(), QonversionEntitlementsCallback {

    /**
     * Holds the packs, offerings, benefit list, time limit and plan selection for this screen.
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
     */
    val offerViewModel: IapViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(6, this, StoreOwnerProducer(this, 1)) as () -> IapViewModel
    )

    /**
     * Supplies the shared IapConfig and the current placement (currentIapPositionFlow) that every
     * analytics call here reads.
     */
    val iapViewModel: MainViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(5, this, StoreOwnerProducer(this, 0)) as () -> MainViewModel
    )

    /**
     * Set elsewhere; cancelled and cleared in onDestroyView so it does not outlive the view.
     */
    var countDownTimer: OfferCountDownTimer? = null
    val premiumFlag = lazy(SharedLazyValue(25))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): IapLimitedOfferBinding {
        // The inflated root must be a ConstraintLayout, because it is cast to one when the binding
        // is built.
        val view = inflater.inflate(2131558645, container, false)
        // Every required child is looked up in turn; the first missing one is reported by its id.
        var id = 2131362014
        // A return@missing only leaves this lambda, so control falls through to the throw below,
        // with id still holding the view that failed. Some lookups keep no result; those views
        // only have to exist.
        run missing@{
            val buttonRestore = ViewFinder.findViewInRoot(2131362014, view) as ImageButton? ?: return@missing
            id = 2131362077
            val buttonClose = ViewFinder.findViewInRoot(2131362077, view) as ConstraintLayout? ?: return@missing
            id = 2131362191
            ViewFinder.findViewInRoot(2131362191, view) as ConstraintLayout? ?: return@missing
            id = 2131362243
            val divider = ViewFinder.findViewInRoot(2131362243, view) ?: return@missing
            id = 2131362245
            ViewFinder.findViewInRoot(2131362245, view) as AppCompatTextView? ?: return@missing
            id = 2131362246
            ViewFinder.findViewInRoot(2131362246, view) as AppCompatTextView? ?: return@missing
            id = 2131362593
            ViewFinder.findViewInRoot(2131362593, view) as AppCompatImageView? ?: return@missing
            id = 2131362595
            ViewFinder.findViewInRoot(2131362595, view) as ShapeableImageView? ?: return@missing
            id = 2131362610
            ViewFinder.findViewInRoot(2131362610, view) as AppCompatImageView? ?: return@missing
            id = 2131362616
            ViewFinder.findViewInRoot(2131362616, view) as AppCompatImageView? ?: return@missing
            id = 2131362623
            ViewFinder.findViewInRoot(2131362623, view) as AppCompatImageView? ?: return@missing
            id = 2131362639
            ViewFinder.findViewInRoot(2131362639, view) as AppCompatImageView? ?: return@missing
            id = 2131362640
            ViewFinder.findViewInRoot(2131362640, view) as AppCompatImageView? ?: return@missing
            id = 2131362766
            ViewFinder.findViewInRoot(2131362766, view) as LinearLayout? ?: return@missing
            id = 2131362767
            ViewFinder.findViewInRoot(2131362767, view) as LinearLayout? ?: return@missing
            id = 2131362772
            ViewFinder.findViewInRoot(2131362772, view) as ConstraintLayout? ?: return@missing
            id = 2131362773
            ViewFinder.findViewInRoot(2131362773, view) as LinearLayout? ?: return@missing
            id = 2131362774
            ViewFinder.findViewInRoot(2131362774, view) as LinearLayout? ?: return@missing
            id = 2131362782
            ViewFinder.findViewInRoot(2131362782, view) as LinearLayout? ?: return@missing
            id = 2131362783
            ViewFinder.findViewInRoot(2131362783, view) as LinearLayout? ?: return@missing
            id = 2131363203
            ViewFinder.findViewInRoot(2131363203, view) as CircularProgressIndicator? ?: return@missing
            id = 2131363204
            val progressBarLayout = ViewFinder.findViewInRoot(2131363204, view) as ConstraintLayout? ?: return@missing
            id = 2131363284
            val shimmer = ViewFinder.findViewInRoot(2131363284, view) as SnowfallView? ?: return@missing
            id = 2131363459
            ViewFinder.findViewInRoot(2131363459, view) as LinearLayout? ?: return@missing
            id = 2131363468
            val textViewPolicy = ViewFinder.findViewInRoot(2131363468, view) as TextView? ?: return@missing
            id = 2131363472
            val textViewRestore = ViewFinder.findViewInRoot(2131363472, view) as TextView? ?: return@missing
            id = 2131363473
            val textViewTerms = ViewFinder.findViewInRoot(2131363473, view) as TextView? ?: return@missing
            id = 2131363605
            val textViewBottom = ViewFinder.findViewInRoot(2131363605, view) as AppCompatTextView? ?: return@missing
            id = 2131363610
            val subtitleText = ViewFinder.findViewInRoot(2131363610, view) as AppCompatTextView? ?: return@missing
            id = 2131363615
            val priceText = ViewFinder.findViewInRoot(2131363615, view) as TextView? ?: return@missing
            id = 2131363618
            val textHour1 = ViewFinder.findViewInRoot(2131363618, view) as AppCompatTextView? ?: return@missing
            id = 2131363619
            val textHour2 = ViewFinder.findViewInRoot(2131363619, view) as AppCompatTextView? ?: return@missing
            id = 2131363631
            val textMinute1 = ViewFinder.findViewInRoot(2131363631, view) as AppCompatTextView? ?: return@missing
            id = 2131363632
            val textMinute2 = ViewFinder.findViewInRoot(2131363632, view) as AppCompatTextView? ?: return@missing
            id = 2131363639
            val countdownText1 = ViewFinder.findViewInRoot(2131363639, view) as AppCompatTextView? ?: return@missing
            id = 2131363640
            val countdownText2 = ViewFinder.findViewInRoot(2131363640, view) as AppCompatTextView? ?: return@missing
            id = 2131363641
            val countdownText3 = ViewFinder.findViewInRoot(2131363641, view) as AppCompatTextView? ?: return@missing
            id = 2131363642
            val textSecond1 = ViewFinder.findViewInRoot(2131363642, view) as AppCompatTextView? ?: return@missing
            id = 2131363643
            val textSecond2 = ViewFinder.findViewInRoot(2131363643, view) as AppCompatTextView? ?: return@missing
            id = 2131363653
            val headerText = ViewFinder.findViewInRoot(2131363653, view) as AppCompatTextView? ?: return@missing
            // Reached only when every lookup succeeded, so the binding never holds a null view.
            return IapLimitedOfferBinding(
                view as ConstraintLayout,
                buttonRestore, buttonClose, divider, progressBarLayout, shimmer,
                textViewPolicy, textViewRestore, textViewTerms, textViewBottom, subtitleText,
                priceText, textHour1, textHour2, textMinute1, textMinute2,
                countdownText1, countdownText2, countdownText3, textSecond1, textSecond2,
                headerText
            )
        }
        // Turns the numeric id into its resource name so the error message says which layout view
        // is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each flow is collected with latest-wins semantics in the fragment's scope, so a new emission
     * replaces any unfinished handling of the one before.
     */
    override fun observeViewModel() {
        AppUtils.collectLatestInFragment(this, offerViewModel.packFlow, PackCollector(this, null))
        AppUtils.collectLatestInFragment(this, offerViewModel.listState, BenefitsCollector(this, null))
        AppUtils.collectLatestInFragment(this, offerViewModel.timeLimitState, TimeLimitCollector(this, null))
    }

    /**
     * Assumes the binding is already set; every binding!! below throws if it is not.
     */
    override fun setupViews() {
        AppUtils.underlineText(binding!!.textViewPolicy)
        AppUtils.underlineText(binding!!.textViewRestore)
        AppUtils.underlineText(binding!!.textViewTerms)
        // Runs only while the fragment is attached to an activity.
        activity?.let { AdUtils.sdkHolder = AnalyticsConfig("YOUR_APP_ID") }
        // With no config yet, the body text, benefits and show event are all skipped, but the
        // listeners below are still wired.
        val config = iapViewModel.iapConfig.value
        if (config != null) {
            try {
                // Any exception from reading the body, including one from showPackPosition, is
                // caught and printed. The screen then stays with its layout defaults.
                val iapBody = config.getIapBodyByName("limited_offer")
                if (iapBody != null) {
                    offerViewModel.setListBenefit(iapBody.iapDataSafe)
                    // A missing data block or text_bottom gives an empty label, not a null one.
                    val text = iapBody.data?.text_bottom.orEmpty()
                    binding!!.textViewBottom.text = text
                    showPackPosition(config)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The offerings list is observed against the view lifecycle, so updates stop when the view
        // is destroyed.
        offerViewModel.offerings.observe(viewLifecycleOwner, ObserverFunctionWrapper(OfferingUiCallback(this, 20), 0))
        // Each click handler receives an index from 0 to 4 that selects its action; index 1 is
        // reused below for the back-press callback.
        binding!!.buttonClose.setOnClickListener(OfferClickListener(this, 0))
        binding!!.textViewRestore.setOnClickListener(OfferClickListener(this, 1))
        AppUtils.addBackPressCallback(this, OfferActionCallback(this, 1))
        binding!!.textViewTerms.setOnClickListener(OfferClickListener(this, 2))
        binding!!.textViewPolicy.setOnClickListener(OfferClickListener(this, 3))
        binding!!.buttonRestore.setOnClickListener(OfferClickListener(this, 4))
    }

    /**
     * The when has only an else branch, so every placement, including null, leads to popping the
     * back stack.
     */
    fun handlePositionAction() {
        val currentPositionIap = iapViewModel.currentIapPositionFlow.value
        when (currentPositionIap) {
            else -> AppUtils.popBackStackSafely(this)
        }
    }

    /**
     * onSuccess calls this before AppPrefs.setPremium(true), so the check reads the flag as it
     * stood before the current purchase.
     */
    fun logEventForPlan(prefixEventFirstTime: String, prefixEventReSubscribe: String) {
        if (AppPrefs.isPremium()) {
            AppUtils.logFragmentEventDefault(this, prefixEventFirstTime)
        } else {
            AppUtils.logFragmentEventDefault(this, prefixEventReSubscribe)
        }
    }

    /**
     * Sends the close event both to the fragment's analytics and to FenviRenTrackingManager. The
     * local event lists both pack ids joined by a comma, while the tracker's item_id carries only
     * the first pack.
     */
    fun logCloseEvent(type: CloseType) {
        // With no config loaded, nothing is logged.
        val config = iapViewModel.iapConfig.value ?: return
        try {
            // The config needs at least two packs. With fewer, the index throws and the catch
            // below drops the whole event.
            val packs = config.listPacks[0]
            val pack = config.listPacks[1]
            AppUtils.logFragmentEventDefault(this, "iap_close", hashMapOf(
                "placement" to iapViewModel.currentIapPositionFlow.value?.name.toString(),
                "product_id" to "${packs.productIdSafe},${pack.productIdSafe}",
                "variant_name" to config.variantSafe,
                "close_type" to type.name
            ))

            FenviRenTrackingManager.trackEvent("iap_close", mapOf(
                "iap_placement" to iapViewModel.currentIapPositionFlow.value?.name.toString(),
                "item_id" to packs.productIdSafe,
                "iap_variant_name" to config.variantSafe,
                "iap_close_type" to type.name,
                "iap_paywall_name" to "limited_offer"
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The timer is cancelled before the view is torn down, so it does not keep running after the
     * view is gone.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * On a failed entitlement request, the progress overlay is hidden. isInvisible keeps its
     * layout space instead of removing it.
     */
    override fun onError(error: QonversionError) {
        binding!!.progressBarLayout.isInvisible = true
    }

    /**
     * The snowfall animation runs only while the fragment is resumed; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        binding!!.shimmer.stop()
    }

    override fun onResume() {
        super.onResume()
        // Clears any progress overlay left showing when the fragment comes back to the front.
        binding!!.progressBarLayout.isInvisible = true
        binding!!.shimmer.start()
    }

    /**
     * Both branches show a dialog and update the premium flag. Only the first branch logs a
     * purchase event and sends feedback. Example: with the weekly plan selected and an active
     * "ds_premium", control takes the else branch. There, premium becomes true, the second message
     * is shown and the screen pops, but no iap_purchase event is sent.
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        // A detached fragment ignores the result entirely, so no flag is written and no dialog is
        // shown.
        val activity = activity ?: return
        val premiumEntitlement = entitlements["ds_premium"]
        // Both conditions are needed: the yearly plan must be selected, and "ds_premium" must be
        // present and active.
        if (offerViewModel.isYearlySelected.value == true && premiumEntitlement != null && premiumEntitlement.isActive) {
            val pack = offerViewModel.packFlow.value.productIdSafe
            try {
                // Only the first offering is searched. If the pack id is absent, product is null
                // and the currency becomes the string "null".
                val offering = offerViewModel.offerings.value?.firstOrNull()
                val product = offering?.productForID(pack)
                val variant = iapViewModel.iapConfig.value?.variantSafe.toString()
                // Calling toString on a null name gives "null", so a missing placement is logged
                // as that text, not omitted.
                val placement = iapViewModel.currentIapPositionFlow.value?.name.toString()
                val price = QonversionHelper.formatPrettyPrice(offering?.productForID(pack))
                val currency = product?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price?.priceCurrencyCode.toString()
                // Subscriptions, and any unrecognised or missing type, log period "0"; one-time
                // in-app products log "1".
                val period = when (product?.type) {
                    QProductType.Subscription -> 0
                    QProductType.InApp -> 1
                    else -> 0
                }
                AppUtils.logFragmentEventDefault(
                    this,
                    "iap_purchase",
                    hashMapOf(
                        "product_id" to pack,
                        "price" to price,
                        "placement" to placement,
                        "variant_name" to variant,
                        "period" to period.toString(),
                        "currency" to currency
                    )
                )

                FenviRenTrackingManager.trackEvent(
                    "iap_purchase", mapOf(
                        "item_id" to pack,
                        "value" to price,
                        "iap_placement" to placement,
                        "iap_variant_name" to variant,
                        "iap_period" to period.toString(),
                        "currency" to currency,
                        "iap_paywall_name" to "limited_offer"
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when the analytics block above threw, because that block catches its own
            // exceptions.
            FenviRenTrackingManager.updateIapState(true)
            // Fills a formatted string resource with the user id, the selected product id, the
            // country, the install date and the drawing time, then sends it through
            // AppUtils.sendFeedbackToSlack.
            val email = getString(2132017534).format(
                AppPrefs.getUserId(),
                "baseline",
                offerViewModel.selectedProductId.value.orEmpty(),
                "1.9.55",
                Locale.getDefault().country,
                MiscUtils.formatDate(AppPrefs.getInstallTime()),
                MiscUtils.formatDuration(AppPrefs.getDrawingDuration())
            )
            AppUtils.sendFeedbackToSlack(this, email)
            // Any product id other than "ds_android_weekly" is logged as a yearly purchase.
            if (offerViewModel.packFlow.value.productIdSafe == "ds_android_weekly") {
                logEventForPlan("iap_ftu_purchase_success_week", "iap_icon_icon_purchase_success_week")
            } else {
                logEventForPlan("iap_ftu_purchase_success_year", "iap_icon_icon_purchase_success_year")
            }
            // The premium flag is written first, so show2 then clears ad enablement for a premium
            // user.
            AppPrefs.setPremium(true)
            show2(activity)
            val builder = AlertDialog.Builder(context)
            builder.setTitle(2132017890)
            builder.setPositiveButton(2132017907, DialogClickListener(11))
            builder.setMessage(getString(2132018084))
            builder.create()

                .show()
            // Gọi nút continue sau khi server reponse xong
            when (iapViewModel.currentIapPositionFlow.value) {
                else -> {
                    AppUtils.popBackStackSafely(this)
                }
            }

        } else {
            // Reached when the yearly plan is not selected or the entitlement is inactive. The
            // premium flag is reset to false first, then set back only if "ds_premium" is active.
            val builder = AlertDialog.Builder(context)
            builder.setTitle(2132017890)
            builder.setPositiveButton(2132017907, DialogClickListener(12))
            AppPrefs.setPremium(false)
            show2(activity)
            val entitlement = entitlements["ds_premium"]
            // Active entitlement: premium is restored, the tracker is marked as paid and the
            // screen leaves through handlePositionAction before the dialog below is shown.
            if (entitlement != null && entitlement.isActive) {
                AppPrefs.setPremium(true)
                show2(activity)
                builder.setMessage(getString(2132018085))

                AppPrefs.setPremium(true)
                FenviRenTrackingManager.updateIapState(true)
                show2(activity)
                // Gọi nút continue sau khi server reponse xong
                handlePositionAction()
            } else {
                // No active entitlement: the tracker is marked unpaid and the progress overlay is
                // hidden so the user can retry. The screen stays open.
                FenviRenTrackingManager.updateIapState(false)
                builder.setMessage(getString(2132018115))
                binding!!.progressBarLayout.isInvisible = true
            }
            builder.create().show()
        }
    }

    /**
     * Logs the show event with both pack ids, for example "a,b", in both sinks. Like
     * logCloseEvent, it needs at least two packs, or the catch drops the event.
     */
    fun showPackPosition(config: IapConfig) {
        try {
            val packs = config.listPacks[0]
            val pack = config.listPacks[1]
            val variant = config.variantSafe
            AppUtils.logFragmentEventDefault(
                this, "iap_show", hashMapOf(
                    "placement" to iapViewModel.currentIapPositionFlow.value?.name.toString(),
                    "product_id" to "${packs.productIdSafe},${pack.productIdSafe}",
                    "variant_name" to config.variantSafe
                )
            )
            FenviRenTrackingManager.trackEvent(
                "iap_show", mapOf(
                    "iap_placement" to iapViewModel.currentIapPositionFlow.value?.name.toString(),
                    "item_id" to "${packs.productIdSafe},${pack.productIdSafe}",
                    "iap_variant_name" to variant,
                    "iap_paywall_name" to "limited_offer"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: 5 h 7 m 9 s gives "05", "07" and "09", shown as the digits 0, 5, 0, 7, 0, 9. A
     * value of 100 or more gives three characters, and only the first two are shown.
     */
    fun updateCountdownDigits(hours: Int, minutes: Int, seconds: Int) {
        val hh = "%02d".format(hours)
        val mm = "%02d".format(minutes)
        val ss = "%02d".format(seconds)

        // Each unit is split over two text views, one character each, so every formatted string
        // must be at least two characters long; %02d ensures that for values from 0 to 99.
        binding!!.textHour1.text = hh[0].toString()
        binding!!.textHour2.text = hh[1].toString()

        binding!!.textMinute1.text = mm[0].toString()
        binding!!.textMinute2.text = mm[1].toString()

        binding!!.textSecond1.text = ss[0].toString()
        binding!!.textSecond2.text = ss[1].toString()
    }

    /**
     * show2 is static so that code holding only an activity can call it as well.
     */
    companion object {
        @JvmStatic
        fun show2(context: FragmentActivity) {
            // Creates the shared AdConfigManager on first use, with the given activity; later
            // calls reuse that instance.
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(context)
            }
            val manager = AdConfigManager.instance
            // Called right after each premium-flag change in onSuccess.
            manager!!.clearEnabled()
        }
    }
}
