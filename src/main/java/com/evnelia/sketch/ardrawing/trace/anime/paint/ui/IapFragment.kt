/*
 * Runs a subscription screen where the user picks a weekly or yearly product, buys or restores it,
 * and then moves on to the next screen. Tapping an option row writes a product id into the shared
 * PurchaseViewModel, and that id later selects which analytics events are logged. The purchase
 * button shows a progress overlay and asks Qonversion for entitlements, with this fragment as the
 * callback, so onSuccess or onError finishes the flow. In onSuccess, an active "ds_premium"
 * entitlement stores the premium flag, turns ads off, shows a dialog and calls openNextScreen. The
 * overlay is hidden by the view-model observers, onError, onResume and the nothing-to-restore
 * branch.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui

import admanager.AdManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navOptions
import app.AppHolder
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import databinding.IapBinding
import dates.DateFormatter
import extensions.fragmentValue
import extensions.logEvent
import extensions.setBackPressedAction
import extensions.underline
import navigation.findNavController
import prefs.PrefsHelper
import tracking.EventTracker
import tracking.TrackerClient
import viewmodel.PurchaseViewModel
import java.util.Locale

class IapFragment : BaseFragment<IapBinding>(), QonversionEntitlementsCallback {

    /**
     * NONE skips locking, so the first access must come from a single thread.
     * ViewModelProvider(this) scopes the model to this fragment, so it outlives configuration
     * changes.
     */
    val viewModelLazy: Lazy<PurchaseViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[PurchaseViewModel::class.java]
    }

    /**
     * attachToRoot is false because the fragment attaches the returned view itself; attaching it
     * here as well would add it to the parent twice.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parentView: ViewGroup?) =
        IapBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_iap,
                parentView,
                false
            )
        )

    override fun setupViews() {

        // Purchase states:
        getViewModel().purchaseStatus.observe(viewLifecycleOwner) {
            // The emitted value is ignored, so every status change, success or failure, only hides
            // the overlay.
            binding!!.progressBarLayout.visibility = View.INVISIBLE
        }

        // For Premium Text Gradient
        val paint = binding!!.textViewPremium.paint
        // The measured width of the current text sets the gradient's horizontal end, and textSize
        // sets its vertical end, so the two colors run diagonally across the glyphs. If the text
        // changes later, the shader is not recomputed.
        val width: Float = paint.measureText(binding!!.textViewPremium.text.toString())

        val textShader: Shader = LinearGradient(
            0f,
            0f,
            width,
            binding!!.textViewPremium.textSize,
            intArrayOf(
                Color.parseColor("#FF2149"),
                Color.parseColor("#FF43CA"),
            ),
            null,
            Shader.TileMode.CLAMP
        )
        // CLAMP repeats the edge colors past the gradient's end points, so glyphs beyond the
        // measured width keep the last color.
        binding!!.textViewPremium.paint.shader = textShader

        // Underline
        binding!!.textViewPolicy.underline()
        binding!!.textViewRestore.underline()
        binding!!.textViewTerms.underline()

        binding!!.textViewPriceForYear.setTextColor(resources.getColor(R.color.pink_f44f7a))

        activity?.let {
            val myApp: Application = it.application
            AppHolder.client = TrackerClient("YOUR_DEV_KEY")
        }

        binding!!.linearLayoutOptionIap1.setOnClickListener {
            // Only this exact id picks the weekly event names in onSuccess. Any other value,
            // including null or the yearly id, falls to the yearly names.
            getViewModel().selectedProduct.value = "ds_android_weekly"

            // The two buttons are toggled by hand so that only one of them is ever checked.
            binding!!.buttonOption1.isChecked = true
            binding!!.buttonOption2.isChecked = false
        }
        binding!!.linearLayoutOptionIap2.setOnClickListener {
            getViewModel().selectedProduct.value = "ds_android_year"

            binding!!.buttonOption1.isChecked = false
            binding!!.buttonOption2.isChecked = true
        }
        // Restore states:
        getViewModel().restoreStatus.observe(viewLifecycleOwner) {
            binding!!.progressBarLayout.visibility = View.INVISIBLE
        }

        binding!!.buttonPurchase.setOnClickListener {
            binding!!.progressBarLayout.visibility = View.VISIBLE
            // No purchase flow is started here; the entitlement check answers through onSuccess or
            // onError on this fragment.
            Qonversion.shared.checkEntitlements(this)
        }

        binding!!.textViewRestore.setOnClickListener {
            // Restore does not show the overlay; the restoreStatus observer above hides it when a
            // result arrives.
            getViewModel().restore()
        }

        // The system back action goes forward to the next screen, while buttonBack below finishes
        // the whole activity.
        setBackPressedAction {
            openNextScreen()
        }

        binding!!.textViewTerms.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.google_play_terms_of_service_link))
                )
            )
        }

        binding!!.textViewPolicy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.google_play_legal_policy_link))
                )
            )
        }

        binding!!.apply {
            buttonBack.setOnClickListener {
                activity?.finish()
            }
        }
    }

    fun getViewModel(): PurchaseViewModel = viewModelLazy.value

    fun openNextScreen() {
        activity?.let { context ->
            val prefs =
                context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
            // KEY_IS_FIRST_TIME_HOME defaults to true when it is missing, so on a fresh install
            // the first branch runs and navigates to homeFragment.
            when {
                prefs.getBoolean("KEY_IS_FIRST_TIME_HOME", true) -> {
                    activity?.let {
                        try {
                            // findNavController(requireActivity()) resolves the controller from
                            // the host activity rather than from this fragment's view.
                            findNavController(requireActivity())
                                .navigate(
                                    R.id.homeFragment, null, navOptions {
                                        anim {
                                            enter = R.anim.enter_anim
                                            exit = R.anim.exit_anim
                                            popEnter = R.anim.pop_enter_anim
                                            popExit = R.anim.pop_exit_anim
                                        }
                                    }
                                )
                        } catch (exception: IllegalStateException) {
                            exception.printStackTrace()
                        } catch (exception: IllegalArgumentException) {
                            exception.printStackTrace()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
                else -> {
                    fragmentValue()
                }
            }
        }
    }

    /**
     * Picks the event name from the same first-time flag that openNextScreen uses. For example, a
     * weekly purchase on a fresh install logs "iap_ftu_purchase_success_week", and after that flag
     * is false it logs "iap_icon_icon_purchase_success_week". Nothing is logged when the fragment
     * is detached.
     */
    fun logPurchaseEvent(name: String, name2: String) {
        activity?.let { context ->
            val prefs =
                context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
            when {
                prefs.getBoolean("KEY_IS_FIRST_TIME_HOME", true) -> {
                    logEvent(name)
                }
                else -> {
                    logEvent(name2)
                }
            }
        }
    }

    /**
     * Receives the result of both the purchase check and, through the else branch, the restore
     * path. The first branch needs both isPremiumLive to be true and an active "ds_premium"
     * entitlement. A null, inactive or missing entitlement counts as not active.
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        activity?.let { activity ->
            if (getViewModel().isPremiumLive.value == true &&
                entitlements["ds_premium"]?.isActive == true
            ) {
                // "from" falls back to "ftu" when KEY_POSITION is missing or null. "date_count"
                // formats KEY_INSTALL_TIME, which defaults to 0. Sketch-show counts 0 to 7 map to
                // "s0" to "s7", and any other count, such as 12 or -1, maps to "o8".
                logEvent(
                    "iap_purchase_success",
                    mapOf(
                        "from" to (PrefsHelper.getPrefs(activity).getString(
                            "KEY_POSITION",
                            "ftu"
                        ) ?: "ftu"),
                        "variant" to "baseline",
                        "trial" to "true",
                        "product" to (getViewModel().selectedProduct.value ?: ""),
                        "version" to "1.9.18",
                        "country" to Locale.getDefault().country,
                        "sketch_show" to when (PrefsHelper.getSketchShow(activity)) {
                            0 -> "s0"
                            1 -> "s1"
                            2 -> "s2"
                            3 -> "s3"
                            4 -> "s4"
                            5 -> "s5"
                            6 -> "s6"
                            7 -> "s7"
                            else -> "o8"
                        },
                        "date_count" to DateFormatter.format(
                            PrefsHelper.getPrefs(activity).getLong(
                                "KEY_INSTALL_TIME", 0
                            )
                        )
                    )
                )

                // The same seven values are passed by position into the feedback_form_text
                // resource, in this order: position, variant, product, version, country, sketch
                // bucket, date. The resource's format specifiers must match that order and count.
                val eventName = getString(R.string.feedback_form_text).format(
                    PrefsHelper.getPrefs(activity).getString(
                        "KEY_POSITION",
                        "ftu"
                    ) ?: "ftu",
                    "baseline",
                    getViewModel().selectedProduct.value ?: "",
                    "1.9.18",
                    Locale.getDefault().country,
                    when (PrefsHelper.getSketchShow(activity)) {
                        0 -> "s0"
                        1 -> "s1"
                        2 -> "s2"
                        3 -> "s3"
                        4 -> "s4"
                        5 -> "s5"
                        6 -> "s6"
                        7 -> "s7"
                        else -> "o8"
                    },
                    DateFormatter.format(
                        PrefsHelper.getPrefs(activity).getLong(
                            "KEY_INSTALL_TIME", 0
                        )
                    )
                )
                EventTracker().log(eventName, null, null)

                if (getViewModel().selectedProduct.value == "ds_android_weekly") {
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

                //Save purchase state
                PrefsHelper.getPrefs(activity).edit()
                    .putBoolean("KEY_IS_PREMIUM", true).apply()

                //Hide ads
                AdManager.getInstance(activity).adState?.config?.enabled = false

                // The builder uses the fragment's context property, not the lambda's activity.
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.notification_text)
                builder.setPositiveButton(R.string.ok_i_understand_text) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.setMessage(getString(R.string.successfully_purchased_text))
                builder.create().show()

                // The dialog is shown before navigating, so it appears over the next screen.
                openNextScreen()
            } else {
                // This branch is reached when isPremiumLive is not true or the entitlement is not
                // active. For example, if isPremiumLive is false but "ds_premium" is active, the
                // flag is written false and then true, ads are turned off and the restored message
                // is shown.
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.notification_text)
                builder.setPositiveButton(R.string.ok_i_understand_text) { dialog, _ ->
                    dialog.dismiss()
                }

                //Save purchase state
                activity.getSharedPreferences(
                    "SHARE_PREF",
                    Context.MODE_PRIVATE
                ).edit()
                    .putBoolean("KEY_IS_PREMIUM", false).apply()

                // true when there is no active premium entitlement to restore
                (if (entitlements["ds_premium"]?.isActive == true) {
                    //Save purchase state
                    activity.getSharedPreferences(
                        "SHARE_PREF",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putBoolean("KEY_IS_PREMIUM", true).apply()

                    //Hide ads
                    AdManager.getInstance(activity).adState?.config?.enabled = false
                    false
                } else {
                    true
                }).let {
                    // "it" is true only when no active "ds_premium" entitlement was found.
                    if (it) {
                        builder.setMessage(getString(R.string.there_is_nothing_to_restore_text))
                        // Only the failed branch hides the overlay here; the restored branch
                        // leaves the screen through openNextScreen instead.
                        binding!!.progressBarLayout.visibility = View.INVISIBLE
                    } else {
                        builder.setMessage(getString(R.string.successfully_restored_text))

                        //Save purchase state
                        activity.getSharedPreferences(
                            "SHARE_PREF",
                            Context.MODE_PRIVATE
                        ).edit()
                            .putBoolean("KEY_IS_PREMIUM", true).apply()

                        //Hide ads
                        AdManager.getInstance(activity).adState?.config?.enabled = false

                        openNextScreen()
                    }
                }
                // Both branches share this one show call, after their message has been set.
                builder.create().show()
            }
        }
    }

    override fun onError(error: QonversionError) {
        // The overlay is hidden, but no message is shown to the user.
        binding!!.progressBarLayout.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Hides the overlay whenever the screen comes back to the foreground, such as after the
        // terms or policy page opened in another app.
        binding!!.progressBarLayout.visibility = View.INVISIBLE
    }

    companion object {
        @JvmField
        val defaultIndex = 0
    }
}
