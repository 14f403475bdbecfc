package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

/**
 * Vị trí đặt Customer Support trong app.
 */
enum class CustomerSupportPlacement(val location: String) {
    /**
     * Each location string differs from its constant name, so match on location.
     */
    LOCATION_LIST_CATEGORY("list_category"),
    LOCATION_DETAIL_CATE("detail_cate"),
    LOCATION_SELECT_MODE("select_mode"),
    LOCATION_DRAWING("drawing");
}
