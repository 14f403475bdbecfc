package ads

/**
 * The ad networks a unit of the ad config can name, by their [value] there: AdMob, and Meta
 * (Audience Network, "facebook").
 */
enum class AdNetwork(val value: String) {
    ADMOB("admob"),
    MOB("facebook"),
}
