/*
 * Holds an ad's type, optional height and width, optional location, and impDepth.
 */
package app.ads6

data class AdParameters(
    val adType: AdType,
    val height: Int?,
    val width: Int?,
    val location: String?,
    val impDepth: Int,
)
