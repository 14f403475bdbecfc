// Stand-in for the Qonversion billing SDK, not the real SDK: kinds of product.
package com.qonversion.android.sdk.dto.products

enum class QProductType { Trial, Subscription, InApp }
