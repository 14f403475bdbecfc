/*
 * Consent setting built from the code of a VideoStabilizationMode, stored under source "gdpr".
 */
package app.consent2

class GdprConsent(consent: VideoStabilizationMode) : ConsentSetting() {

    override val value: Any
        get() = consentValue as String

    init {
        val safeConsent = consent.code
        // Only the codes "0" and "1" are accepted
        if (safeConsent == "0" || safeConsent == "1") {
            source = "gdpr"
            consentValue = safeConsent
        } else {
            reportError("Invalid GDPR consent values. Use provided values or Custom class. Value: $consent")
        }
    }
}
