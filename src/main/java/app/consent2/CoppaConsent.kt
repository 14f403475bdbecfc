/*
 * Consent setting with source "coppa" that holds the enabled flag, read back as a Boolean.
 */
package app.consent2

class CoppaConsent(enabled: Boolean) : ConsentSetting() {

    override val value: Any
        get() = consentValue as Boolean

    init {
        source = "coppa"
        consentValue = enabled
    }
}
