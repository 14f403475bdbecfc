package app.helpers

/** Set-up of the analytics SDK: the key the paywalls and dialogs hand to AdUtils.sdkHolder. */
class AnalyticsConfig(val key: String)
