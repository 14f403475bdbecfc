/*
 * Holds a font weight limited to 1..1000, ordered by its number so that lighter weights sort
 * first, with named constants for common weights.
 */
package font

data class FontWeight(val weight: Int) : Comparable<FontWeight> {

    init {
        // A weight outside the range, such as 0 or 1001, throws IllegalArgumentException when
        // constructed.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Ordering uses only the number, so FontWeight(400) sorts before Bold.
     */
    override fun compareTo(other: FontWeight): Int {
        return weight.compareTo(other.weight)
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    companion object {
        /**
         * Light
         */
        val Light: FontWeight =
            FontWeight(300)

        /**
         * Normal (Regular)
         */
        val Normal: FontWeight =
            FontWeight(400)

        /**
         * Medium
         */
        val Medium: FontWeight =
            FontWeight(500)

        /**
         * Semi Bold (Demi Bold)
         */
        val SemiBold: FontWeight =
            FontWeight(600)

        /**
         * Bold
         */
        val Bold: FontWeight =
            FontWeight(700)

        /**
         * The nine weights from 100 to 900.
         */
        val allWeights: List<FontWeight> =
            listOf(FontWeight(100), FontWeight(200), Light, Normal, Medium, SemiBold, Bold, FontWeight(800), FontWeight(900))
    }
}
