/*
 * Shows a subscription paywall with a weekly and a yearly option, and reports what happens after a
 * purchase or a restore. Prices and the highlighted option come from IapViewModel LiveData. Taps
 * on the option rows only store the product id in the view model, and an observer repaints the
 * rows. The purchase and restore buttons show a progress overlay and ask Qonversion for
 * entitlements, with this fragment as the callback. Qonversion answers through onSuccess or
 * onError, which set the premium flag, turn off the ads config, show a dialog, and then call
 * applyAdSettings.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap

import ads.AdManager
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.c_2
import com.facebook.appevents.o_2
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.databinding.FragmentIapBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.utils.Const
import feedback.FeedbackConfig
import feedback.FeedbackSender
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.AppPrefs
import utils.DateUtils
import viewmodel.IapViewModel
import java.util.Locale

/**
 * The fragment is its own Qonversion entitlements callback, so every checkEntitlements(this) call
 * below returns in onSuccess or onError.
 */
class IapFragment : BaseFragment<FragmentIapBinding>(), QonversionEntitlementsCallback {

    val viewModel: IapViewModel by viewModel()

    override fun setupViews() {
        // The triple is destructured, and the labels are only written when all three prices are
        // non-null. A partial update leaves the texts already in the layout.
        viewModel.priceInfo.observe(viewLifecycleOwner, { (yearPrice, weekPrice, oldYearPrice) ->
            if (yearPrice != null && weekPrice != null && oldYearPrice != null) {
                binding.textViewPriceForYear.text = String.format(getString(R.string.only_with_money_text), yearPrice)
                binding.textViewWeeklyPrice2.text = String.format(getString(R.string.weekly_price_text), weekPrice)
                binding.textViewWeeklyPrice1.text = oldYearPrice
            }
        })

        // gradient text color for the premium title
        val textSize: Float = binding.textViewPremium.paint.measureText(binding.textViewPremium.text.toString())
        val padding: Float = binding.textViewPremium.textSize
        // The gradient goes from (0,0) to (measured text width, text size), so the two colours
        // span exactly the rendered title. CLAMP repeats the end colours past those bounds.
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            textSize,
            padding,
            intArrayOf(Color.parseColor("#FF2149"), Color.parseColor("#FF43CA")),
            null,
            Shader.TileMode.CLAMP
        )
        binding.textViewPremium.paint.shader = textShader
        c_2.N(binding.textViewPolicy)
        c_2.N(binding.textViewRestore)
        c_2.N(binding.textViewTerms)
        val color = resources.getColor(R.color.pink_f44f7a)
        binding.textViewPriceForYear.setTextColor(color)
        // configure the feedback service
        activity?.let {
            o_2.a = FeedbackConfig("YOUR_APP_ID")
        }
        binding.run {
            // Row 1 stands for the weekly product and row 2 for the yearly one. The listeners only
            // change the view model, and the selectedOption observer below does the visual update.
            binding.linearLayoutOptionIap1.setOnClickListener {
                viewModel.setSelectedProductId(Const.WEEKLY_PRODUCT_ID)
            }
            binding.linearLayoutOptionIap2.setOnClickListener {
                viewModel.setSelectedProductId(Const.YEAR_PRODUCT_ID)
            }
        }

        // A null value skips the repaint. The yearly id highlights row 2, while the weekly id and
        // any other id highlight row 1. For example, an empty id highlights row 1.
        viewModel.selectedOption.observe(viewLifecycleOwner) { value ->
            value?.let { productId ->
                val selected1: Boolean
                val selected2: Boolean
                when (productId) {
                    Const.YEAR_PRODUCT_ID -> {
                        selected1 = false
                        selected2 = true
                    }
                    Const.WEEKLY_PRODUCT_ID -> {
                        selected1 = true
                        selected2 = false
                    }
                    else -> {
                        selected1 = true
                        selected2 = false
                    }
                }

                // Exactly one row gets the pink background and the other gets the normal one, so
                // the two backgrounds are always set as a pair.
                if (selected1) {
                    binding.run {
                        linearLayoutOptionIap1.setBackgroundResource(R.drawable.bg_iap_option_pink)
                        linearLayoutOptionIap2.setBackgroundResource(R.drawable.bg_btn_iap_option_normal)
                    }
                } else {
                    binding.run {
                        linearLayoutOptionIap2.setBackgroundResource(R.drawable.bg_iap_option_pink)
                        linearLayoutOptionIap1.setBackgroundResource(R.drawable.bg_btn_iap_option_normal)
                    }
                }
            }
        }

        // The event name is chosen from selectedProductId, not selectedOption. The overlay stays
        // visible until onError, the restore path, or onResume hides it.
        binding.buttonPurchase.setOnClickListener {
            Qonversion.shared.checkEntitlements(this)
            if (viewModel.selectedProductId.value == Const.WEEKLY_PRODUCT_ID) {
                trackPurchaseEvent("iap_ftu_purchase_week", "iap_icon_icon_purchase_week")
            } else {
                trackPurchaseEvent("iap_ftu_purchase_year", "iap_icon_icon_purchase_year")
            }
            binding.progressBarLayout.visibility = View.VISIBLE
            viewModel.purchase(requireActivity())
        }

        // Restore only checks entitlements. When viewModel.isPremium is not true, the answer is
        // handled by the else branch of onSuccess.
        binding.textViewRestore.setOnClickListener {
            Qonversion.shared.checkEntitlements(this)
            binding.progressBarLayout.visibility = View.VISIBLE
        }

        // system back press leaves the purchase screen
        c_2.z(this) {
            applyAdSettings()
        }

        // Terms and policy open the same destination and differ only in the constant argument
        // passed to it.
        binding.textViewTerms.setOnClickListener {
            findNavController().navigate(
                IapFragmentDirections.actionIapFragmentToReviewFragment(
                    Const.FROM_IAP_TO_REV
                )
            )
        }

        binding.textViewPolicy.setOnClickListener {
            findNavController().navigate(
                IapFragmentDirections.actionIapFragmentToReviewFragment(
                    Const.FROM_IAP_TO_POL
                )
            )
        }

        binding.buttonBack.setOnClickListener {
            applyAdSettings()
        }
    }

    /**
     * attachToParent is false, so the base fragment's caller decides where the view is attached.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentIapBinding.inflate(inflater, parent, false)

    /**
     * Branches on the stored premium flag. onSuccess sets that flag before calling this method, so
     * a completed purchase or restore takes the premium branch.
     */
    fun applyAdSettings() {
        if (AppPrefs.isPremium()) {
            c_2.y(this)
        } else {
            c_2.B(this)
        }
    }

    /**
     * eventName is used for premium users and eventNameOther for everyone else. For example, a
     * non-premium user tapping weekly records "iap_icon_icon_purchase_week".
     */
    fun trackPurchaseEvent(eventName: String, eventNameOther: String) {
        if (AppPrefs.isPremium()) {
            c_2.a0(this, eventName, null, 6)
        } else {
            c_2.a0(this, eventNameOther, null, 6)
        }
    }

    /**
     * Which path runs depends on viewModel.isPremium, not on the entitlements map. True leads to
     * the purchase-success path, and anything else, including null, leads to the restore check.
     * Nothing runs if the fragment is detached (activity is null).
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        activity?.let { fragmentActivity ->
            if (viewModel.isPremium.value == true) {
                val from = AppPrefs.getFrom()
                val selectedProductId = viewModel.selectedProductId.value
                // A null selected product is reported as an empty string.
                val product = selectedProductId ?: ""
                val country = Locale.getDefault().country
                val sketchShow = DateUtils.formatSketch(AppPrefs.getSketchCount())
                // If the install time key is missing, 0 is passed to formatDate.
                val dateCount = DateUtils.formatDate(AppPrefs.getPrefs(AppPrefs.getApplication()).getLong("KEY_INSTALL_TIME", 0))

                // These values are logged as the success event. The same values are then formatted
                // into the feedback text in the order from, variant, product, version, country,
                // sketch count, install date, so the placeholders in that string resource must
                // follow this order.
                val params = mapOf<String, Any>(
                    "from" to from,
                    "variant" to "baseline",
                    "trial" to "true",
                    "product" to product,
                    "version" to "1.9.30",
                    "country" to country,
                    "sketch_show" to sketchShow,
                    "date_count" to dateCount
                )

                c_2.a0(this, "iap_purchase_success", params, 4)
                val feedbackForText = getString(R.string.feedback_form_text)
                val formattedString = String.format(
                    feedbackForText,
                    AppPrefs.getFrom(),
                    "baseline",
                    viewModel.selectedProductId.value ?: "",
                    "1.9.30",
                    Locale.getDefault().country,
                    DateUtils.formatSketch(AppPrefs.getSketchCount()),
                    DateUtils.formatDate(AppPrefs.getPrefs(AppPrefs.getApplication()).getLong("KEY_INSTALL_TIME", 0))
                )
                FeedbackSender().send(formattedString, null, null)
                // This compares against a literal id rather than Const.WEEKLY_PRODUCT_ID. Any
                // other id records the yearly success event.
                if (viewModel.selectedProductId.value == "ds_android_weekly") {
                    trackPurchaseEvent("iap_ftu_purchase_success_week", "iap_icon_icon_purchase_success_week")
                } else {
                    trackPurchaseEvent("iap_ftu_purchase_success_year", "iap_icon_icon_purchase_success_year")
                }
                // The flag is written before applyAdSettings on the last line of this branch. The
                // safe calls on the ads config do nothing if the controller or the config is null.
                AppPrefs.setPremium(true)
                AdManager.get(fragmentActivity).adsController?.adsConfig?.enabled = false

                val alertDialogBuilder = AlertDialog.Builder(context)
                alertDialogBuilder.setTitle(R.string.notification_text)
                alertDialogBuilder.setPositiveButton(R.string.ok_i_understand_text) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setMessage(getString(R.string.successfully_purchased_text))
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
                applyAdSettings()
            } else {
                val alertDialogBuilder = AlertDialog.Builder(context)
                alertDialogBuilder.setTitle(R.string.notification_text)
                alertDialogBuilder.setPositiveButton(R.string.ok_i_understand_text) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                // The premium flag is first reset to false, then set to true only if the
                // "ds_premium" entitlement exists and is active. A missing or inactive entitlement
                // leaves it false.
                var isRestored = false
                AppPrefs.setPremium(false)
                AdManager.get(fragmentActivity).adsController?.adsConfig?.enabled = false
                val premiumState = entitlements["ds_premium"]
                if (premiumState?.isActive == true) {
                    AppPrefs.setPremium(true)
                    AdManager.get(fragmentActivity).adsController?.adsConfig?.enabled = false
                    isRestored = true
                }
                // If nothing was restored, the overlay is hidden and the user stays on the screen.
                // If the restore worked, the flag is confirmed and applyAdSettings leaves the
                // screen.
                if (isRestored.not()) {
                    alertDialogBuilder.setMessage(getString(R.string.there_is_nothing_to_restore_text))
                    binding.progressBarLayout.visibility = View.INVISIBLE
                } else {
                    alertDialogBuilder.setMessage(getString(R.string.successfully_restored_text))
                    AppPrefs.setPremium(true)
                    AdManager.get(fragmentActivity).adsController?.adsConfig?.enabled = false
                    applyAdSettings()
                }
                alertDialogBuilder.create().show()
            }
        }
    }

    /**
     * On an error the overlay is hidden, but no dialog or message is shown.
     */
    override fun onError(error: QonversionError) {
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    /**
     * This clears the overlay whenever the fragment comes back to the foreground, for example
     * after the purchase flow returns.
     */
    override fun onResume() {
        super.onResume()
        binding.progressBarLayout.visibility = View.INVISIBLE
    }
}
