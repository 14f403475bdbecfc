/*
 * Immutable holder for one inline ad's descriptive strings and its lists of impressions,
 * creatives, extensions, verifications and viewable impressions, with value equality over all nine
 * fields.
 */
package app.ads6

class InlineAd(
    val adSystem: String?,
    val adTitle: String?,
    val description: String?,
    val error: String?,
    val impressions: List<Any?>,
    val creatives: List<Any?>,
    val extensions: List<Any?>,
    val adVerifications: List<Any?>,
    val viewableImpressions: List<Any?>
) {
    // Equals, HashCode ve toString fonksiyonları
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineAd) return false

        // Lists compare element by element, so two instances built from equal but distinct lists
        // are equal.
        return adSystem == other.adSystem && adTitle == other.adTitle && description == other.description && error == other.error && impressions == other.impressions && creatives == other.creatives && extensions == other.extensions && adVerifications == other.adVerifications && viewableImpressions == other.viewableImpressions
    }

    override fun hashCode(): Int {
        // hashCode on a nullable String uses Kotlin's null-safe extension, which gives 0 for null,
        // so absent fields do not throw.
        var result = adSystem.hashCode()
        result = 31 * result + adTitle.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + impressions.hashCode()
        result = 31 * result + creatives.hashCode()
        result = 31 * result + extensions.hashCode()
        result = 31 * result + adVerifications.hashCode()
        result = 31 * result + viewableImpressions.hashCode()
        return result
    }

    override fun toString(): String {
        // The text is labelled InLine rather than with the class name.
        return "InLine(adSystem=$adSystem, adTitle=$adTitle, description=$description, error=$error, impressions=$impressions, creatives=$creatives, extensions=$extensions, adVerifications=$adVerifications, viewableImpressions=$viewableImpressions)"
    }
}
