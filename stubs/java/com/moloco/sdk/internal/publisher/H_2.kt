// Stand-in for the Moloco SDK, not the real SDK: its hook for a Google banner's paid event, which
// writes the value to the Android log and sends nothing.
package com.moloco.sdk.internal.publisher

import android.util.Log
import com.google.android.gms.ads.AdValue

object H_2 {
    @JvmStatic
    fun y(adView: Any?, adValue: AdValue) {
        Log.d("Moloco", "banner paid event: ${adValue.valueMicros} micros")
    }
}
