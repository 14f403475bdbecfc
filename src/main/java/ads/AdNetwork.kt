package ads

/**
 * The ad networks a unit of the ad config can name, by their [value] there: AdMob, and Meta
 * (Audience Network, "facebook"). A loaded ad's ad source is matched against [sourceName] or
 * [sourceAlias] (the config's name).
 */
enum class AdNetwork(val value: String, val sourceName: String) {
    ADMOB("admob", "AdMob Network"),
    MOB("facebook", "Meta Audience Network"),
    ;

    val sourceAlias: String get() = value
}
