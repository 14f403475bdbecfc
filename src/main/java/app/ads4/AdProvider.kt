package app.ads4

/**
 * The network an ad unit of the config is loaded from, by the config's provider name.
 */
enum class AdProvider(val value: String) {
    ADMOB("admob"),
    FACEBOOK_INTERSTITIAL("facebook"),
    MINTEGRAL("mintegral");

    companion object {
        fun fromValue(value: String?): AdProvider? = entries.firstOrNull { it.value == value }
    }
}
