/*
 * Shows a two-option purchase screen built from the shared IAP config, lets the user pick a pack,
 * buy it or restore earlier purchases through Qonversion, and then leaves according to the
 * placement held in the config view model. The selected pack lives in the shared purchase view
 * model: taps on either option write it, an observer enables the buy button from it, and the buy
 * handler reads it back to find the matching product in the first offering. Purchase and restore
 * both pass this fragment as the entitlements callback, so onSuccess tells them apart only by the
 * purchase view model's isPurchase flag. Analytics events for show, click, purchase and close all
 * carry the placement name and variant together with product ids.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.bumptech.glide.c_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.facebook.appevents.o_2
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProductType
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import common.AppFlags
import common.AppPrefs
import databinding.FragmentIapUpdateBinding
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.IapConfigViewModel

class IapUpdateFragment : BaseFragment<FragmentIapUpdateBinding>(), QonversionEntitlementsCallback {
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the hosting activity and its
     * selected pack, offerings, user id and purchase flag can be set outside this fragment and
     * outlive it.
     */
    val purchaseViewModel by sharedViewModel<viewmodel.PurchaseViewModel>()

    /**
     * Supplies the config (packs, variant, bottom text) and the position that sets both the
     * analytics placement and the route navigateByPosition takes.
     */
    val configViewModel by sharedViewModel<IapConfigViewModel>()

    override fun inflateBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ) = FragmentIapUpdateBinding.inflate(inflater, parent, false)

    /**
     * Keeps the purchase button disabled while no pack is selected, so its click handler normally
     * finds one.
     */
    override fun observeEvents() {
        c_2.j(this, purchaseViewModel.selectedPack) {
            this.binding.buttonPurchase.isEnabled =
                it != null
        }
    }

    override fun setupViews() {
        c_2.N(binding.textViewPolicy)
        c_2.N(binding.textViewRestore)
        c_2.N(binding.textViewTerms)

        activity?.let {
            o_2.a = feedback.FeedbackChannel("YOUR_CHANNEL_ID")
        }

        // Read once during setup; if the config is still null here nothing is preselected, no
        // prices load and no show event is logged, while the option click handlers re-read the
        // config on every tap.
        val currentConfig = configViewModel.config.value

        currentConfig?.let { config ->
            try {
                // An empty list makes first() below throw; the catch swallows it, so the bottom
                // text and the show event are skipped as well.
                val listPack = config.listPacks
                // Prices are requested only when there are at least two packs, matching the two
                // option rows; a single pack is still preselected but gets no prices loaded.
                if (listPack.size >= 2) {
                    purchaseViewModel.loadPrices(listPack)
                }

                // Select the first pack by default
                purchaseViewModel.mutableSelectedPack.value = listPack.first()

                // Takes the bottom text from the first iap_base entry and falls back to an empty
                // string when any link in the chain is null.
                binding.tvBottom.text = config.iap_base?.firstOrNull()?.data?.text_bottom ?: ""

                logShowEvent(config)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Option rows map to list indices 0 and 1; tapping a row whose pack does not exist does
        // nothing, so neither the selection nor the click event changes.
        binding.linearLayoutOptionIap1.setOnClickListener {
            val pack = configViewModel.config.value?.listPacks?.getOrNull(0) ?: return@setOnClickListener
            purchaseViewModel.mutableSelectedPack.value = pack
            logPackClick(pack)
        }
        binding.linearLayoutOptionIap2.setOnClickListener {
            val pack = configViewModel.config.value?.listPacks?.getOrNull(1) ?: return@setOnClickListener
            purchaseViewModel.mutableSelectedPack.value = pack
            logPackClick(pack)
        }

        // The spinner stays visible until offerings arrive as a non-empty list, because the buy
        // handler cannot resolve a product before then.
        purchaseViewModel.offerings.observe(viewLifecycleOwner, {
            binding.progressBarLayout.visibility =
                if (it.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        })

        // Returns silently when no pack is selected or the first offering has no product with that
        // pack's id; the spinner is shown only after both lookups succeed, so a failed lookup
        // never leaves it spinning.
        binding.buttonPurchase.setOnClickListener {
            val pack = purchaseViewModel.selectedPack.value ?: return@setOnClickListener
            val product = purchaseViewModel.offerings.value?.firstOrNull()
                ?.productForID(pack.productIdSafe) ?: return@setOnClickListener
            binding.progressBarLayout.visibility = View.VISIBLE
            Qonversion.shared.purchase(requireActivity(), product, this)
        }

        // Restore answers through the same onSuccess and onError as a purchase.
        binding.textViewRestore.setOnClickListener {
            binding.progressBarLayout.visibility = View.VISIBLE
            Qonversion.shared.restore(this)
        }

        c_2.z(this) { navigateByPosition() }

        binding.textViewTerms.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_of_use_url))))
        }
        binding.textViewPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
        }
        binding.buttonBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * isPurchase true means this answers a purchase; false or null is handled as a restore.
     * Nothing happens when the fragment is no longer attached to an activity.
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        activity?.let { fragmentActivity ->
            // A purchase result; otherwise the callback comes from a restore
            if (purchaseViewModel.isPurchase.value == true) {
                val selectedPackId = purchaseViewModel.selectedPack.value?.productIdSafe ?: ""

                // Analytics failures are caught here so they cannot stop the feedback message,
                // premium flag and navigation that follow.
                try {
                    val offering = purchaseViewModel.offerings.value?.first()
                    val product = offering?.productForID(selectedPackId)

                    // toString() on a null chain gives the text "null", so a missing config or
                    // position still yields a string parameter.
                    val variantName = configViewModel.config.value?.variantSafe.toString()
                    val placementName = configViewModel.position.value?.name.toString()
                    val priceAmount = billing.BillingManager.getPrice(offering?.productForID(selectedPackId))
                    val priceCurrencyCode = product?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price?.priceCurrencyCode.toString()

                    // Maps the product type to the period parameter: 1 for subscriptions, 0 for
                    // in-app products, a missing product or any other type.
                    val period = when (product?.type) {
                        QProductType.InApp -> 0
                        QProductType.Subscription -> 1
                        else -> 0
                    }

                    c_2.a0(
                        this@IapUpdateFragment,
                        "iap_purchase",
                        mapOf(
                            "product_id" to selectedPackId,
                            "price" to priceAmount,
                            "placement" to placementName,
                            "variant_name" to variantName,
                            "period" to period.toString(),
                            "currency" to priceCurrencyCode,
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Fills the feedback form's placeholders in order: device id, a fixed label, user
                // id or empty, a fixed text, the default locale's country, formatted usage info,
                // and the install time read from prefs with 0 when it was never stored.
                val message = String.format(
                    getString(R.string.feedback_form_text),
                    AppPrefs.getDeviceId(),
                    "baseline",
                    purchaseViewModel.userId.value ?: "",
                    "1.9.30",
                    Locale.getDefault().country,
                    format.TextFormatter.formatUsage(AppPrefs.getUsageInfo()),
                    format.TextFormatter.formatDateTime(
                        AppPrefs.getPrefs(AppPrefs.getApplication()).getLong(
                            "KEY_INSTALL_TIME", 0L
                        )
                    )
                )
                feedback.FeedbackSender().send(message, null, null)

                val selectedPack = purchaseViewModel.selectedPack.value
                // Only the exact weekly id logs the week event; any other id, or a null selection,
                // is logged as a yearly success.
                if (selectedPack?.productIdSafe == "ds_android_weekly") {
                    logEventByVariant(
                        "iap_ftu_purchase_success_week", "iap_icon_icon_purchase_success_week"
                    )
                } else {
                    logEventByVariant(
                        "iap_ftu_purchase_success_year", "iap_icon_icon_purchase_success_year"
                    )
                }

                // Premium is stored and ads are switched off before the dialog and navigation, so
                // the next screen already sees the premium state.
                AppPrefs.setPremium(true)
                ads.AdManager.getInstance(fragmentActivity).adController?.settings?.isEnabled = false


                AlertDialog.Builder(context).apply {
                    setTitle(R.string.notification_text)
                    setPositiveButton(R.string.ok_i_understand_text) { dialog, _ ->
                        dialog.dismiss()
                    }
                    setMessage(getString(R.string.successfully_purchased_text))
                }.create().show()
                // Navigation runs straight after show() without waiting for the dialog to be
                // dismissed.
                navigateByPosition()
            } else {
                val builder = AlertDialog.Builder(context).apply {
                    setTitle(R.string.notification_text)
                    setPositiveButton(
                        R.string.ok_i_understand_text
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                }
                // Premium starts cleared here and is set back only when the ds_premium entitlement
                // is present and active; an absent or inactive entitlement leaves it false.
                AppPrefs.setPremium(false)
                ads.AdManager.getInstance(fragmentActivity).adController?.settings?.isEnabled = false

                val premiumEntitlement = entitlements["ds_premium"]
                val isPurchaseHistoryEmpty = if (premiumEntitlement != null && premiumEntitlement.isActive) {
                    AppPrefs.setPremium(true)
                    ads.AdManager.getInstance(fragmentActivity).adController?.settings?.isEnabled = false
                    false
                } else {
                    true
                }
                // Only a successful restore navigates away; otherwise the spinner is hidden and
                // the user stays on this screen to read the dialog.
                if (!isPurchaseHistoryEmpty) {
                    builder.setMessage(getString(R.string.successfully_restored_text))
                    AppPrefs.setPremium(true)
                    ads.AdManager.getInstance(fragmentActivity).adController?.settings?.isEnabled = false
                    navigateByPosition()
                } else {
                    builder.setMessage(getString(R.string.there_is_nothing_to_restore_text))
                    binding.progressBarLayout.visibility = View.INVISIBLE
                }
                builder.create().show()
            }
        }
    }

    /**
     * Errors from both purchase and restore only hide the spinner; no message is shown and the
     * selection is kept, so the user can try again.
     */
    override fun onError(error: QonversionError) {
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Clears any spinner left visible when the screen was paused, for example while the store
        // or a browser was in front.
        binding.progressBarLayout.visibility = View.INVISIBLE
    }


    /**
     * The three camera placements go to c_2.B, a first-run FTU_TO_HOME goes to onboarding, a later
     * FTU_TO_HOME and any unlisted placement go to home, ONBOARDING goes to c_2.y, and a null
     * position stays put.
     */
    fun navigateByPosition() {
        when (configViewModel.position.value) {
            IapPosition.HOME_TO_CAMERA, IapPosition.SETTINGS_TO_CAMERA, IapPosition.FTU_TO_CAMERA -> {
                c_2.B(this)
            }

            IapPosition.FTU_TO_HOME -> {
                if (AppPrefs.isFirstOpen()) {
                    // The first-open flag is marked done before navigating, so onboarding is
                    // reached from here only once; later visits with this placement go to home.
                    AppPrefs.setFirstOpenDone(true)
                    if (AppFlags.isCustomOnboardingEnabled()) {
                        c_2.x(this, R.id.onboardingCustomFragment, null)
                    } else {
                        // Built in place when custom onboarding is off: eleven languages and three
                        // image pages, each page using the same native-ad layout, with isUseForAll
                        // taken from the onboarding flag.
                        val onboardingConfig = OnboardingConfig(
                            onboardingLanguageList = listOf(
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
                            ), onboardingList = listOf(
                                OnboardingItem(
                                    "image",
                                    R.string.onboarding_1_text,
                                    imgOverlay = R.drawable.bg_onboarding_1_replace_1,
                                    layout = R.layout.layout_native_ads_onboarding
                                ),
                                OnboardingItem(
                                    "image",
                                    R.string.onboarding_2_text,
                                    imgOverlay = R.drawable.bg_onboarding_2_replace_2,
                                    layout = R.layout.layout_native_ads_onboarding
                                ),
                                OnboardingItem(
                                    "image",
                                    R.string.onboarding_3_text,
                                    imgOverlay = R.drawable.bg_onboarding_3_replace_3,
                                    layout = R.layout.layout_native_ads_onboarding
                                ),
                            ), isUseForAll = AppFlags.isOnboardingForAll()
                        )
                        com.facebook.applinks.b_2.D(
                            this, onboardingConfig
                        )
                    }
                } else {
                    c_2.x(
                        this, R.id.homeFragment, null
                    )
                }
            }

            IapPosition.ONBOARDING -> {
                c_2.y(this)
            }

            null -> {}

            else -> {
                c_2.x(
                    this, R.id.homeFragment, null
                )
            }
        }
    }

    /**
     * Logs the first name when the user came from the FTU flow and the second otherwise, with no
     * parameters attached.
     */
    fun logEventByVariant(eventName: String, eventName1: String) {
        if (AppPrefs.isFromFtu()) {
            c_2.a0(
                this, eventName
            )
        } else {
            c_2.a0(
                this, eventName1
            )
        }
    }

    /**
     * Unlike the show and close events, only the tapped pack's id goes into product_id.
     */
    fun logPackClick(pack: IapPack) {
        val cause = configViewModel.position.value?.name.toString()
        val variant = configViewModel.config.value?.variantSafe.toString()
        c_2.a0(
            this, "iap_click", mapOf(
                "placement" to cause, "product_id" to pack.productIdSafe, "variant_name" to variant
            ),
        )
    }

    fun logCloseEvent(closeType: analytics.CloseType) {
        // With no config nothing is logged; fewer than two packs makes the index below throw,
        // which is caught, so no close event is sent.
        val config = configViewModel.config.value ?: return
        try {
            val pack1 = config.listPacks[0]
            val pack2 = config.listPacks[1]

            val cause = configViewModel.position.value?.name.toString()
            // Both ids are joined by a comma, so packs with ids a and b give "a,b".
            val productIds = pack1.productIdSafe + "," + pack2.productIdSafe

            c_2.a0(
                this, "iap_close", mapOf(
                    "placement" to cause, "product_id" to productIds, "variant_name" to config.variantSafe, "close_type" to closeType.name
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Receives the config snapshot from setupViews; like the close event it needs two packs and is
     * skipped without logging otherwise.
     */
    fun logShowEvent(config: IapConfig) {
        try {
            val pack1 = config.listPacks[0]
            val pack2 = config.listPacks[1]

            val cause = configViewModel.position.value?.name.toString()
            val productIds = pack1.productIdSafe + "," + pack2.productIdSafe

            c_2.a0(
                this, "iap_show", mapOf(
                    "placement" to cause, "product_id" to productIds, "variant_name" to config.variantSafe
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
