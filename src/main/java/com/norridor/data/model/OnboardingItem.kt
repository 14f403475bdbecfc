package com.norridor.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One onboarding page: its media [type] ("image"), the title, description and image resources,
 * the native ad layout shown with it, the page layout, and the native ad placement it shows.
 */
@Keep
@Parcelize
data class OnboardingItem(
    val type: String,
    val title: Int? = null,
    val description: Int? = null,
    val imageRes: Int? = null,
    val nativeAdsLayoutRes: Int? = null,
    val layoutId: Int = 0,
    val nativeKey: String? = null
) : Parcelable
