/*
 * Answers consent questions for ad loading from two sources: the IAB TCF strings kept in default
 * shared preferences, and UMP's consent information. Each TCF string is read as a row of '0' and
 * '1', where position n, counted from 1, holds the choice for id n. checkConsentAndNotify sorts
 * the stored choices into full, none or partial consent and calls exactly one handler method. The
 * count helpers supply the numbers for the partial case.
 */
package app.ads4

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import placement.flow.ConsentResultHandler

object ConsentUtils {


    /**
     * Full consent needs the consent bit for vendor 755 and the consent bits for purposes 1, 3 and
     * 4. Each of purposes 2, 7, 9 and 10 also needs its consent bit, or its legitimate interest
     * bit together with the vendor's legitimate interest bit. Missing keys read as empty strings,
     * which grant nothing.
     */
    @JvmStatic
    fun hasFullConsent(activity: Activity): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsents = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val vendorId = 755

        val vendorConsent = isConsentGranted(vendorId, vendorConsents)
        val vendorLegitimate = isConsentGranted(vendorId, vendorLI)

        val requiredPurposeConsents = listOf(1, 3, 4)
        val requiredLIPurposes = listOf(2, 7, 9, 10)

        val hasPurposeConsents = requiredPurposeConsents.all { id ->
            isConsentGranted(id, purposeConsents)
        }

        // Without vendor consent the answer is false before the legitimate interest purposes are
        // checked.
        if(!vendorConsent) return false

        // Past the check above, vendorConsent is true, so a purpose also passes on its consent bit
        // alone. For example, purposeLI "0" with purposeConsents "1111111111" passes purpose 2.
        val hasLegitimatePurposes = requiredLIPurposes.all { id ->
            isConsentGranted(id, purposeLI) && vendorLegitimate || isConsentGranted(
                id,
                purposeConsents
            ) && vendorConsent
        }

        return (hasPurposeConsents && hasLegitimatePurposes)
    }

    /**
     * Checks position index, counted from 1, and a string shorter than index grants nothing. With
     * "1011", index 3 reads '1' and gives true, while index 5 exceeds the length and gives false.
     */
    fun isConsentGranted(index: Int, consents: String): Boolean {
        return consents.length >= index && consents[index - 1] == '1'
    }

    /** Ads may be requested: consent was obtained, or none is required where the user is. */
    @JvmStatic
    fun isConsentGiven(activity: Activity): Boolean {
        val status = UserMessagingPlatform.getConsentInformation(activity).consentStatus
        return status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /** The user can change the consent choices: the privacy options form is required here. */
    fun isConsentReady(activity: Activity): Boolean =
        UserMessagingPlatform.getConsentInformation(activity).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    @JvmStatic
    fun markConsentMessageShown(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // apply writes the flag in the background, while the in-memory preferences see it at once.
        prefs.edit().putBoolean("is_show_consent_msg_before", true).apply()
    }

    @JvmStatic
    fun checkConsentAndNotify(
        activity: Activity,
        handler: ConsentResultHandler,
        showMessage: Boolean
    ) {
        // Calls exactly one handler method. Full consent calls onConsentResult with showMessage.
        // If neither string holds a character other than '0', it calls onAllConsentFailed.
        // Otherwise it calls onSomeConsentOptions with both counts.
        if (hasFullConsent(activity)) {
            handler.onConsentResult(showMessage)
        } else {
            if (countPurposeConsents(activity) == 0 && countVendorConsents(activity) == 0) {
                // User doesn't consent any options
                handler.onAllConsentFailed()
            } else {
                // Track how many options users agree
                handler.onSomeConsentOptions(
                    countPurposeConsents(activity),
                    countVendorConsents(activity)
                )
            }
        }
    }

    @JvmStatic
    fun countPurposeConsents(activity: Activity): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // A missing key defaults to "0", which strips to empty and counts 0. The count is the
        // number of characters other than '0', so "10110" gives 3.
        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "0")?.replace("0", "")
        return purposeConsents?.length ?: 0
    }

    @JvmStatic
    fun countVendorConsents(activity: Activity): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Counts vendor choices the same way purpose choices are counted.
        val vendorsConsents = prefs.getString("IABTCF_VendorConsents", "0")?.replace("0", "")
        return vendorsConsents?.length ?: 0
    }
}
