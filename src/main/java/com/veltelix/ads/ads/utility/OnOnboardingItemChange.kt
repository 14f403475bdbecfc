package com.veltelix.ads.ads.utility

/**
 * EventBus event posted when the onboarding module shows a page; [itemType] is the page's type
 * (an "advertisement" page shows the full-screen native ad).
 */
class OnOnboardingItemChange(val itemType: String)
