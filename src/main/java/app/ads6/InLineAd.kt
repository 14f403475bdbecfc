package app.ads6

/**
 * Data representation for the InLine element.
 */
data class InLineAd(
    val id: String?,
    val inLine: InLine
) : AdEntry()
