// Stand-in for the Moloco SDK, not the real SDK: its per-context revenue recorder, which writes each
// paid value to the Android log and sends nothing.
package com.moloco.sdk.internal.publisher

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdValue

class a_2(private val context: Context) {
    fun J(adValue: AdValue) {
        Log.d("Moloco", "revenue of ${context.packageName}: ${adValue.valueMicros} micros")
    }
}
