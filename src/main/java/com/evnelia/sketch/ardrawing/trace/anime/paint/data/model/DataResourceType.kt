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
    GITHUB(System.getProperty("stub.server.url") ?: "https://raw.githubusercontent.com/example-org/Draw_Sketch_Data/main/"),
    CLOUDFLARE(System.getProperty("stub.server.url") ?: "https://resources.example/Draw_Sketch_Data/");

}
