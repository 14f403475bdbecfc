/*
 * Maps each fixed position constant to a string key, so code can switch on the constant or match
 * the stored key.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
enum class IapPosition(val key : String) {
    /**
     * This key is not simply the lowercased constant name, so look positions up by key rather than
     * by name.
     */
    AFTER_SPLASH("after_splash0"),
    ONBOARDING("onboarding"),
    ICON_HOME("icon_home"),
    NO_AD_SKETCH("no_ad_sketch"),
    ICON_RECORD("icon_record"),
    BACK_HOME("back_home"),
    NO_INTERNET("no_internet"),
    NO_AD_MODE("no_ad_mode"),
    IMPORT_DEVICE("import_device"),
    IMPORT_CAMERA("import_camera"),
    REQUEST_TEMPLATE("request_template"),
    GALLERY_CAMERA_SEGMENT("gallery_camera_segment")

}
