/*
 * Shows a two-plan subscription paywall and reacts to its billing results. createBinding inflates
 * the layout and checks for each required child before building the binding. setupViews then
 * connects the plan cards, purchase, restore, the links and the back press to the
 * PaywallViewModel. The model's isLoading value blocks every purchase or restore tap while a
 * request runs, and it hides the progress overlay when it turns false. The entitlements callbacks
 * record premium state in AppPrefs, reset the ad configuration through startBilling and show a
 * result dialog, and when the user is subscribed or entitled they leave the screen.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack

import app.helpers.AnalyticsConfig
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import ads.config.AdConfigManager
import app.ui.binding.IapBinding
import app.util2.MiscUtils
import app.ui2.AppPrefs
import app.ads.util.AdUtils
import app.helpers.AppUtils
import app.home.PaywallViewModel
import app.iap.IapButtonClickListener
import app.iap.IapPriceTextUpdater
import views.ViewFinder
import java.util.Locale

/**
 * The fragment is its own entitlements callback. onError and the not-entitled branch of onSuccess
 * both touch binding, so they rely on the view still existing when they run.
 */
class IapFragment : BaseFragment<IapBinding>(), QonversionEntitlementsCallback {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread.
     * The provider is scoped to this fragment, so the model lives as long as the fragment and not
     * the activity.
     */
    val viewModel: PaywallViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[PaywallViewModel::class.java]
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): IapBinding {
        // The layout is inflated without attaching to the container; the caller adds the root
        // later.
        val view = inflater.inflate(2131558642, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its id.
        var id = 2131361807
        // The do-while(false) body runs once and only gives break a target. A missing child breaks
        // out with id still holding the id being looked up, and the code after the loop turns that
        // id into the error.
        do {
            // Some children are only checked for presence and are never passed to the binding.
            ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131361937
            val backgroundView = ViewFinder.findChildView(id, view) ?: break
            id = 2131362014
            val imageButtonClose = ViewFinder.findChildView(id, view) as ImageButton? ?: break
            id = 2131362064
            val radioButtonFirstPlan = ViewFinder.findChildView(id, view) as RadioButton? ?: break
            id = 2131362065
            val radioButtonSecondPlan = ViewFinder.findChildView(id, view) as RadioButton? ?: break
            id = 2131362077
            val buttonContinue = ViewFinder.findChildView(id, view) as MaterialTextView? ?: break
            id = 2131362191
            ViewFinder.findChildView(id, view) as ConstraintLayout? ?: break
            id = 2131362243
            val dividerView = ViewFinder.findChildView(id, view) ?: break
            id = 2131362360
            ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131362726
            ViewFinder.findChildView(id, view) as LinearLayout? ?: break
            id = 2131362729
            val layoutFirstPlan = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: break
            id = 2131362730
            val layoutSecondPlan = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: break
            id = 2131362732
            ViewFinder.findChildView(id, view) as LinearLayout? ?: break
            id = 2131363203
            ViewFinder.findChildView(id, view) as CircularProgressIndicator? ?: break
            id = 2131363204
            val progressBarLayout = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: break
            id = 2131363459
            ViewFinder.findChildView(id, view) as LinearLayout? ?: break
            id = 2131363460
            val textViewHeader = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363468
            val textViewPolicy = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363469
            val textViewTitle = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363470
            val textViewPlanFirst = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363471
            val textViewHighlight = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363472
            val textViewRestore = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363473
            val textViewTerms = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363474
            val textViewPlanSecond = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363475
            val textViewFooter = ViewFinder.findChildView(id, view) as TextView? ?: break
            id = 2131363670
            ViewFinder.findChildView(id, view) as VideoView? ?: break
            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            return IapBinding(
                view as ConstraintLayout, backgroundView, imageButtonClose,
                radioButtonFirstPlan, radioButtonSecondPlan, buttonContinue, dividerView,
                layoutFirstPlan, layoutSecondPlan, progressBarLayout, textViewHeader,
                textViewPolicy, textViewTitle, textViewPlanFirst, textViewHighlight,
                textViewRestore, textViewTerms, textViewPlanSecond, textViewFooter
            )
        } while (false)
        // getResourceName returns the package:type/entry form, so the message names the exact view
        // that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {

        // Each isPremium emission builds a new IapPriceTextUpdater with the argument 0 and hands
        // it the value.
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium -> IapPriceTextUpdater(this, 0)(isPremium) }
        // Both cards use the same listener type, told apart only by the index 0 or 1.
        binding.yearlyCard.setOnClickListener(IapButtonClickListener(this, 0))
        binding.weeklyCard.setOnClickListener(IapButtonClickListener(this, 1))
        // The title text must already be final here, because its width is measured once. The
        // gradient runs from (0, 0) to (text width, text size). For a title 300 px wide, the
        // second color is reached at x = 300, and CLAMP keeps that color for any pixel beyond it.
        val paint = binding.textViewTitle.paint
        val width = paint.measureText(binding.textViewTitle.text.toString())
        val textShader: Shader = LinearGradient(
            0f, 0f, width, binding.textViewTitle.textSize,
            intArrayOf(
                Color.parseColor("#FF2149"),
                Color.parseColor("#FF43CA"),
            ),
            null, Shader.TileMode.CLAMP
        )
        binding.textViewTitle.paint.shader = textShader
        AppUtils.underlineText(binding.textViewPolicy)
        AppUtils.underlineText(binding.textViewRestore)
        AppUtils.underlineText(binding.textViewTerms)

        // The highlight text takes the crossColor resource instead of the color set in the layout.
        val red = resources.getColor(R.color.crossColor)
        binding.textViewHighlight.setTextColor(red)
        // The tracking configuration is only set while attached to an activity.
        if (activity != null) {
            AdUtils.sdkHolder = AnalyticsConfig("YOUR_APP_KEY")
        }
        // Taps are ignored while a request is running. Otherwise the tap logs the event, shows the
        // overlay and buys the selected product. When no product is selected, the purchase call is
        // skipped.
        binding.layoutFirstPlan.setOnClickListener {
            if (viewModel.isLoading.value != true) {
                // Which of the two names gets logged depends on the first-time-home flag; see
                // logPurchaseEvent.
                logPurchaseEvent(
                    "iap_ftu_purchase",
                    "iap_sour_icon_purchase"
                )

                binding.progressBarLayout.visibility = View.VISIBLE
                viewModel.selectedProductId.value?.let { viewModel.purchase(requireActivity(), it) }
            }
        }
        // This card restores earlier purchases instead of buying, but it is gated and shows the
        // overlay in the same way.
        binding.layoutSecondPlan.setOnClickListener {
            if (viewModel.isLoading.value != true) {
                logPurchaseEvent(
                    "iap_ftu_purchase_restore",
                    "iap_sour_icon_purchase_restore"
                )

                binding.progressBarLayout.visibility = View.VISIBLE

                viewModel.restorePurchases()
            }
        }
        // A purchase or restore that ends, paid or not, takes the progress overlay away.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == false) binding.progressBarLayout.visibility = View.INVISIBLE
        }
        // The plans show the store's prices once the offerings arrive.
        AppUtils.collectLatestInFragment(this, viewModel.packs) { it?.let(IapPriceTextUpdater(this, 1)) }
        // Continue does not buy anything; it only navigates onward while the fragment is attached.
        binding.buttonContinue.setOnClickListener {
            activity ?: return@setOnClickListener

            AppUtils.navigateSafely(this)
        }
        // The restore link does the same as the second card but logs no event.
        binding.textViewRestore.setOnClickListener {
            if (viewModel.isLoading.value != true) {
                binding.progressBarLayout.visibility = View.VISIBLE
                viewModel.restorePurchases()
            }
        }
        // While a request is loading, back presses are swallowed. Otherwise a first-time user
        // moves forward and everyone else pops back, which is the same rule as openMainScreen.
        AppUtils.addBackPressCallback(this) {
            if (viewModel.isLoading.value != true) {
                val isFirstTime = AppPrefs.isFirstTimeHome()
                if (isFirstTime) {
                    AppUtils.navigateSafely(this@IapFragment)
                } else {
                    AppUtils.popBackStackSafely(this@IapFragment)
                }
            }
        }

        // Each link checks that the fragment is attached before launching its page through the
        // shared launcher.
        binding.textViewTerms.setOnClickListener {
            activity ?: return@setOnClickListener

            AppUtils.getTermsLauncher(this).launch("https://app.example/terms.html")
        }
        binding.textViewPolicy.setOnClickListener {
            activity ?: return@setOnClickListener

            AppUtils.getTermsLauncher(this).launch("https://app.example/privacy.html")
        }
        binding.imageButtonClose.setOnClickListener {
            activity ?: return@setOnClickListener

            AppUtils.getTermsLauncher(this)
                .launch("https://app.example/help.html")
        }
    }

    /**
     * Leaves the paywall. On the first visit to home it navigates forward, and otherwise it
     * returns to the previous screen.
     */
    fun openMainScreen() {
        if (AppPrefs.isFirstTimeHome()) {
            AppUtils.navigateSafely(this)
        } else {
            AppUtils.popBackStackSafely(this)
        }
    }

    /**
     * Picks one of two event names by AppPrefs.isFirstTimeHome(). For example, with
     * ("iap_ftu_purchase", "iap_sour_icon_purchase"), a first-time user logs the first name and
     * everyone else logs the second.
     */
    fun logPurchaseEvent(eventFtu: String, eventSour: String) {

        if (AppPrefs.isFirstTimeHome()) {
            AppUtils.logFragmentEvent(this, eventFtu)
        } else {
            AppUtils.logFragmentEvent(this, eventSour)
        }
    }


    /**
     * A failure only hides the overlay, so the user stays on the paywall with no message.
     */
    override fun onError(error: QonversionError) {
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    /**
     * The overlay is hidden on every resume, for example after coming back from another activity,
     * whatever the value of isLoading.
     */
    override fun onResume() {
        super.onResume()
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    /**
     * There are two paths. If the model already reports a subscription, the method logs success,
     * stores premium, shows a success dialog and leaves the screen. Otherwise it reads the
     * entitlements map and checks only the "ds_premium" key.
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        // When the fragment is detached, the method returns with no dialog and no change to
        // preferences.
        val activity = activity ?: return

        if (viewModel.isSubscribed.value == true) {


            val builder = AlertDialog.Builder(context)
            // When no product is selected, the product parameter falls back to an empty string.
            AppUtils.logFragmentEvent(
                this,
                "iap_purchase_success",
                mapOf(
                    "from" to AppPrefs.getPosition(),
                    "variant" to "baseline",
                    "trial" to "true",
                    "product" to (viewModel.selectedProductId.value ?: ""),
                    "version" to "1.9.55",
                    "country" to Locale.getDefault().country,
                    "sketch_show" to MiscUtils.getSizeBucket(AppPrefs.getTotalDrawnSketch()),
                    "date_count" to MiscUtils.getDaysSinceBucket(AppPrefs.getInstallTime())
                )
            )
            // The format string takes seven arguments in the same order as the event, leaving out
            // the trial flag.
            val feedbackFormat = getString(2132017534)
            AppUtils.sendFeedbackToSlack(
                this@IapFragment, String.format(
                    feedbackFormat,
                    AppPrefs.getPosition(),
                    "baseline",
                    viewModel.selectedProductId.value ?: "",
                    "1.9.55",
                    Locale.getDefault().country,
                    MiscUtils.getSizeBucket(AppPrefs.getTotalDrawnSketch()),
                    MiscUtils.getDaysSinceBucket(AppPrefs.getInstallTime())
                )
            )
            // Any product other than "ds_android_weekly", including none, is logged as the yearly
            // purchase.
            if (viewModel.selectedProductId.value == "ds_android_weekly") {
                logPurchaseEvent(
                    "iap_ftu_purchase_success_week",
                    "iap_icon_icon_purchase_success_week"
                )
            } else {
                logPurchaseEvent(
                    "iap_ftu_purchase_success_year",
                    "iap_icon_icon_purchase_success_year"
                )
            }
            // startBilling runs after each premium write in this method.
            AppPrefs.setPremium(true)
            startBilling(activity)
            builder.setTitle(2132017890)
                .setPositiveButton(2132017907) { dialog, _ -> dialog.dismiss() }
                .setMessage(getString(R.string.you_have_successfully_subscribed_to_pro))
            val dia = builder.create()
            dia.show()
            // The dialog is shown first and then the screen is left. The dialog is built from the
            // fragment's context, which is the host activity.
            openMainScreen()
        } else {
            var builder = AlertDialog.Builder(context)
            builder.setTitle(2132017890)

                .setPositiveButton(2132017907) { dialog, _ -> dialog.dismiss() }
            // Premium is first reset to false and set back to true only when the "ds_premium"
            // entitlement is active, so an entitlement that is no longer active clears the stored
            // flag.
            AppPrefs.setPremium(false)
            startBilling(activity)
            val premium = entitlements["ds_premium"]
            // A missing key and an inactive entitlement both go to the else branch.
            if (premium?.isActive == true) {

                AppPrefs.setPremium(true)
                startBilling(activity)
                builder.setMessage(getString(R.string.you_have_active_subscription_to_pro))
                AppPrefs.setPremium(true)
                startBilling(activity)
                openMainScreen()
            } else {

                // Without the entitlement the user stays on the paywall, with the overlay hidden
                // and the dialog explaining why.
                builder.setMessage(getString(R.string.you_dont_have_active_subscription_to_pro))
                binding.progressBarLayout.visibility = View.INVISIBLE
            }

            val dia = builder.create()
            dia.show()
        }
    }

    companion object {
        /**
         * Creates the shared AdConfigManager on first use with the given activity and then clears
         * its enabled state. Later calls reuse that first instance, whatever activity they pass.
         */
        fun startBilling(context: FragmentActivity) {
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(context)
            }
            val instance = AdConfigManager.instance!!
            instance.clearEnabled()
        }
    }


}
