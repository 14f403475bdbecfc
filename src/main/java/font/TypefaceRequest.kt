/*
 * Describes one typeface lookup. Because it is a data class, equality and hashing cover all five
 * fields, which lets it key the typeface cache.
 */
package font

data class TypefaceRequest(
    val fontFamily: FontFamilySpec?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {

    /**
     * A fontStyle of 0 prints Normal, 1 prints Italic, and any other value prints Invalid.
     */
    override fun toString(): String {
        return "TypefaceRequest(" +
                "fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=${if (fontStyle ==
                    0
                ) {
                    "Normal"
                } else if (fontStyle == 1) {
                    "Italic"
                } else {
                    "Invalid"
                }}, " +
                "fontSynthesis=${FontSynthesisNames.nameOf(fontSynthesis)}, " +
                "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
                ")"
    }
}
