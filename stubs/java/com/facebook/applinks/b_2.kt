// Stand-in for the Facebook SDK's ad-revenue log, not the real SDK: nothing is sent to Facebook;
// each paid value is written to the log.
package com.facebook.applinks

import android.util.Log

object b_2 {
    @JvmStatic
    fun v(adUnit: String, currencyCode: String, revenue: Double) {
        Log.d("FacebookAppEvents", "ad revenue $adUnit $revenue $currencyCode")
    }
}
