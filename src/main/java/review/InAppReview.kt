package review

import androidx.fragment.app.Fragment
import analytics.EventLogger

/**
 * Asks for the store's in-app review. The review card belongs to the Play store, which this build
 * has no part of, so the request is logged and [onComplete] runs at once, as when the store shows
 * no card.
 */
fun requestInAppReview(fragment: Fragment, onComplete: Runnable?) {
    fragment.context?.let { EventLogger.logEvent(it, "in_app_review_request") }
    onComplete?.run()
}
