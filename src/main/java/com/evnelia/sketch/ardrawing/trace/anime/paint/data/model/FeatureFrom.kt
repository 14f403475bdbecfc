/*
 * Lists the places a feature can be opened from, each paired with a lowercase string in nameFrom.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

enum class FeatureFrom(val nameFrom: String) {
    SEARCH("search"),
    GALLERY("gallery"),
    CAMERA("camera"),
    MY_REQUEST("my_request"),
    TOPIC_DETAIL("topic_detail"),
}
