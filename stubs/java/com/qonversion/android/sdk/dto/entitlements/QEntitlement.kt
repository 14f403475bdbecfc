// Stand-in for the Qonversion billing SDK, not the real SDK: one entitlement and whether it is on.
package com.qonversion.android.sdk.dto.entitlements

data class QEntitlement(val id: String, val isActive: Boolean)
