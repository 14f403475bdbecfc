// Stand-in for the Qonversion billing SDK, not the real SDK: what a purchase asks for.
package com.qonversion.android.sdk.dto

data class QPurchaseModel(val productId: String)
