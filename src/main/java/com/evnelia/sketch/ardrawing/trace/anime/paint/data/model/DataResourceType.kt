package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

/**
 * Nguồn tài nguyên dữ liệu.
 *
 * - [DataResourceType.GITHUB]      : dùng repository GitHub (raw).
 * - [DataResourceType.CLOUDFLARE]  : dùng domain CDN riêng.
 */
enum class DataResourceType(val domainUrl: String) {
    /**
     * Both domain URLs end with a slash, so a relative path can be appended directly.
     */
    GITHUB("https://raw.githubusercontent.com/example-org/Draw_Sketch_Data/main/"),
    CLOUDFLARE("https://resources.example/Draw_Sketch_Data/");

}
