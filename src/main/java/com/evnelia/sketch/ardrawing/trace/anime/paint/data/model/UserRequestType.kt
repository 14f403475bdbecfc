/*
 * Four kinds of user request, with numeric codes 1 to 4.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

enum class UserRequestType(val type: Int) {
    FEED_BACK(1),
    REQUEST_FEATURE(2),
    REQUEST_TEMPLATE(3),
    REPORT_BUG(4)
}
