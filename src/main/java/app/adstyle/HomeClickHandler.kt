/*
 * Turns a click on a home screen or settings drawer view into its action, chosen by the kind the
 * handler was built with. Each branch casts the clicked view to the type it expects, usually logs
 * an analytics event, then hands the real work to another action object. HomeBackAction runs after
 * an interstitial ad, while HomeSettingsAction, LinkOpener and SettingsDialogAction run through
 * runAfterDrawerClose, so the drawer is shut before a dialog, screen or browser opens.
 */
package app.adstyle

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import app.helpers.AppUtils
import app.home.MainViewModel
import app.ui.binding.HomeBinding
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import config.AdLog

class HomeClickHandler(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function1<Any, Unit> {
    /**
     * The cast in each branch throws ClassCastException if the handler is attached to a view of
     * another type, so kind and view type must match: for example, kind 0 needs a ConstraintLayout
     * and kind 8 an ImageView.
     */
    override fun invoke(it: Any) {
        when (kind) {
                // Sketch card: logs the click, shows the full_home interstitial, then
                // HomeBackAction kind 2 navigates to the draw screen.
                0 -> {
                    (it as ConstraintLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "home_click_sketch"
                        )

                        AppUtils.showInterstitialAd(
                            fragment,
                            fullAdKey = "full_home",
                            completion = HomeBackAction(fragment, 2)
                        )
                    }
                }

                // Rate entry: HomeSettingsAction kind 1 opens the rating dialog once the drawer
                // has closed.
                1 -> {
                    (it as LinearLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "settings_click_rate"
                        )

                        fragment.runAfterDrawerClose(action = HomeSettingsAction(fragment, 1))
                    }
                }

                // Feedback entry: the event is logged even when the fragment is detached, but with
                // a null activity the action is skipped; otherwise SettingsDialogAction kind 1
                // shows the feedback dialog with the app name.
                2 -> {
                    (it as LinearLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "setting_click_feedback"
                        )

                        fragment.activity?.let { activity ->
                            fragment.runAfterDrawerClose(
                                action = SettingsDialogAction(
                                    activity,
                                    fragment,
                                    kind = 1
                                )
                            )
                        }
                    }
                }

                // Privacy policy entry: LinkOpener kind 0 opens the policy page through a VIEW
                // intent.
                3 -> {
                    (it as LinearLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "setting_click_policy"
                        )

                        fragment.activity?.let { activity ->
                            fragment.runAfterDrawerClose(action = LinkOpener(activity, 0))
                        }
                    }
                }

                // Terms entry: LinkOpener kind 2 opens the terms page.
                4 -> {
                    (it as LinearLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "setting_click_term_of_use"
                        )

                        fragment.activity?.let { activity ->
                            fragment.runAfterDrawerClose(action = LinkOpener(activity, 2))
                        }
                    }
                }

                // Consent entry: SettingsDialogAction kind 0 hands its work to runAfterAd on the
                // activity.
                5 -> {
                    (it as LinearLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "setting_click_cmp"
                        )

                        fragment.activity?.let { activity ->
                            fragment.runAfterDrawerClose(
                                action = SettingsDialogAction(
                                    activity,
                                    fragment,
                                    kind = 0
                                )
                            )
                        }
                    }
                }

                // Lessons card: the lesson screen is reached only when is_open_lesson is true;
                // otherwise a short coming soon toast is shown, and nothing at all if the fragment
                // has no context.
                6 -> {
                    (it as ConstraintLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "home_click_lessons"
                        )

                        if (AdLog.getBoolean("is_open_lesson")) {
                            AppUtils.showInterstitialAd(
                                fragment,
                                fullAdKey = "full_home",
                                completion = HomeBackAction(fragment, 0)
                            )
                        } else {
                            fragment.context?.let { context ->
                                Toast.makeText(
                                    context,
                                    fragment.getString(R.string.coming_soon),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

                // Profile card: the same ad-then-navigate path as the sketch card, with
                // HomeBackAction kind 1 for the profile screen.
                7 -> {
                    (it as ConstraintLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "home_click_profile"
                        )

                        AppUtils.showInterstitialAd(
                            fragment,
                            fullAdKey = "full_home",
                            completion = HomeBackAction(fragment, 1)
                        )
                    }
                }

                // Settings icon: the close path logs the same setting_click_back event as a back
                // press in HomeBackAction, so both ways of closing the drawer are counted alike.
                8 -> {
                    (it as ImageView).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "home_click_settings"
                        )

                        // Toggles the settings drawer
                        if ((fragment.binding!! as HomeBinding).drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            AppUtils.logFragmentEventDefault(
                                fragment,
                                "setting_click_back"
                            )

                            fragment.closeDrawer()
                        } else {
                            AppUtils.logFragmentEventDefault(
                                fragment,
                                "settings_show"
                            )

                            (fragment.binding!! as HomeBinding).drawerLayout.openDrawer(GravityCompat.START)
                        }
                    }
                }

                // Premium icon: records where the purchase screen was opened from, then navigates
                // to the destination the view model picks for the home icon position.
                9 -> {
                    (it as FrameLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "iap_ina_icon_show"
                        )

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so KEY_POSITION is readable as soon as this returns.
                        val editor = AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
                        editor.putString("KEY_POSITION", "icon")
                        editor.apply()

                        // iapLazy.value creates the lazy view model on first use; shouldShowIap
                        // returns a pair whose second element maps through getIapNavId to the
                        // navigation id used below.
                        val reward = (fragment.iapLazy.value as MainViewModel).shouldShowIap(
                            IapPosition.ICON_HOME
                        )

                        AppUtils.postFragmentResult(fragment, reward.second.getIapNavId(), null)
                    }
                }

                // Consent screen entry, with no event logged: HomeSettingsAction kind 0 navigates
                // to the CMP fragment after the drawer closes.
                10 -> {
                    (it as LinearLayout).let { _ ->
                        fragment.runAfterDrawerClose(
                            action = HomeSettingsAction(fragment, kind = 0)
                        )
                    }
                }

                // About entry, unlogged: HomeSettingsAction kind 2 navigates to the about screen.
                11 -> {
                    (it as LinearLayout).let { _ ->
                        fragment.runAfterDrawerClose(action = HomeSettingsAction(fragment, kind = 2))
                    }
                }

                // Unlogged store entry: LinkOpener kind 1 opens this app's store listing by
                // package name.
                12 -> {
                    (it as LinearLayout).let { _ ->
                        fragment.activity?.let { activity ->
                            fragment.runAfterDrawerClose(action = LinkOpener(activity, 1))
                        }
                    }
                }

                else -> {
                    (it as LinearLayout).let { _ ->
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "setting_click_share"
                        )

                        // Any kind above 12 is the share entry: SettingsDialogAction kind 2 passes
                        // the app name to XmlUtils.showFeedbackEmail.
                        fragment.activity?.let { activity ->
                            fragment.runAfterDrawerClose(
                                action = SettingsDialogAction(
                                    activity,
                                    fragment,
                                    kind = 2
                                )
                            )
                        }
                    }
                }
        }
    }
}
