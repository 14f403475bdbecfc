/*
 * Holds an info icon's image and clickthrough URLs, its position (TOP_LEFT by default), and its
 * margin, padding and size.
 */
package app.ads6

data class InfoIcon(
    val imageUrl: String = "",
    val clickthroughUrl: String = "",
    val position: InfoIconPosition = InfoIconPosition.TOP_LEFT,
    val margin: DoubleSize2 = DoubleSize2(),
    val padding: DoubleSize2 = DoubleSize2(),
    val size: DoubleSize2 = DoubleSize2()
)
