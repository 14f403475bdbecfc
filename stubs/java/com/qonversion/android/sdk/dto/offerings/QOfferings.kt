// Stand-in for the Qonversion billing SDK, not the real SDK: the main and all offerings.
package com.qonversion.android.sdk.dto.offerings

data class QOfferings(val main: QOffering?, val availableOfferings: List<QOffering>)
