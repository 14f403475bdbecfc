package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import com.squareup.moshi.Json

import androidx.annotation.Keep

/**
 * Model riêng biệt cho cấu hình hiển thị Settings.
 * Chứa thông tin cách hiển thị (key + visible).
 *
 * Các KEY:
 * - language: Ngôn ngữ
 * - faq: Câu hỏi thường gặp
 * - update: Cập nhật
 * - share: Chia sẻ
 * - rate: Đánh giá
 * - feedback: Phản hồi
 * - policy: Chính sách
 * - term_of_use: Điều khoản sử dụng
 * - cmp: Consent Management
 *
 * @param key Key của setting item
 * @param visible Có hiển thị item này không
 */
@Keep
data class SettingItemConfig(
    @field:Json("key")
    val key: String = "",
    @field:Json("visible")
    val visible: Boolean = true
) {
    /**
     * These strings are the values expected in each item's serialized "key" field. Renaming one
     * breaks matching with stored or remote config. DEFAULT has one entry per key, with language,
     * faq and cmp hidden and the rest visible.
     */
    companion object {
        // Keys
        const val KEY_LANGUAGE = "language"
        const val KEY_FAQ = "faq"
        const val KEY_UPDATE = "update"
        const val KEY_SHARE = "share"
        const val KEY_RATE = "rate"
        const val KEY_FEEDBACK = "feedback"
        const val KEY_POLICY = "policy"
        const val KEY_TERM_OF_USE = "term_of_use"
        const val KEY_CMP = "cmp"

        /**
         * Cấu hình mặc định - chỉ chứa key + visible
         */
        val DEFAULT = listOf(
            SettingItemConfig(key = KEY_LANGUAGE, visible = false),
            SettingItemConfig(key = KEY_FAQ, visible = false),
            SettingItemConfig(key = KEY_UPDATE, visible = true),
            SettingItemConfig(key = KEY_SHARE, visible = true),
            SettingItemConfig(key = KEY_RATE, visible = true),
            SettingItemConfig(key = KEY_FEEDBACK, visible = true),
            SettingItemConfig(key = KEY_POLICY, visible = true),
            SettingItemConfig(key = KEY_TERM_OF_USE, visible = true),
            SettingItemConfig(key = KEY_CMP, visible = false),
        )
    }
}
