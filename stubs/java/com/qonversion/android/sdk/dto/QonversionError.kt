// Stand-in for the Qonversion billing SDK, not the real SDK: why a call failed.
package com.qonversion.android.sdk.dto

enum class QonversionErrorCode { CanceledPurchase }

data class QonversionError(val code: QonversionErrorCode, val description: String)
