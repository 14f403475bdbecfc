package com.norridor.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import kotlinx.parcelize.Parcelize

/**
 * What the language and onboarding module screens show: the languages offered, the pages, the
 * background and native ad layouts, the native ad placements and template types of the language
 * and onboarding screens, whether the onboarding pages are shown, whether back may leave the
 * language screen, and whether the app runs full screen (the remote "is_full_screen" flag). The
 * language screen's ad template defaults to the native ad view's own (the small admob layout).
 */
@Keep
@Parcelize
data class OnboardingConfig(
    val languages: List<Language> = emptyList(),
    val backgroundColorRes: Int = 0,
    val nativeAdsLayoutRes: Int = 0,
    val items: List<OnboardingItem> = emptyList(),
    val languageNativeKey: String? = null,
    val onboardingNativeKey: String? = null,
    val languageTemplateType: Int = R.layout.common_layout_admob_small,
    val onboardingTemplateType: Int = 0,
    val enabled: Boolean = true,
    val showBack: Boolean = false,
    val isFullScreen: Boolean = false
) : Parcelable
