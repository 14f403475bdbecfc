/*
 * Formats slider label values as whole percentages: every branch multiplies by 100 and truncates
 * toward zero, so 0.456 shows as 45 and -0.019 as 0.
 */
package app.bundle

import com.google.android.material.slider.LabelFormatter

class BundleHandler(val kind: Int) : LabelFormatter {

  override fun getFormattedValue(value: Float): String {
    return when (kind) {
      5 -> {
        (value * 100).toInt().toString()
      }

      22 -> {
        (value * 100).toInt().toString()
      }

      23 -> {
        (value * 100).toInt().toString()
      }

      else -> {
        (value * 100).toInt().toString()
      }
    }
  }

  companion object {
    /**
     * These shared instances use kinds 0 to 4, which all reach the else branch.
     */
    val ZERO = BundleHandler(0)
    val ONE = BundleHandler(1)
    val TWO = BundleHandler(2)
    val THREE = BundleHandler(3)
    val FOUR = BundleHandler(4)
  }
}
