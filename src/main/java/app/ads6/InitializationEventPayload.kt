/*
 * Carries an initialization error's message, code, constant and cause, exposes them as a string
 * map, and gives the payload value-style equality.
 */
package app.ads6

import ads.util.AdUtils
import app.callbacks.VideoEvent

class InitializationEventPayload(
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorConstant: String? = null,
    val errorCauseDescription: String? = null
) : VideoEvent() {

    // Map dönüşümü için fonksiyon
    override fun toMap(): Map<String, String> {
        // The message and the cause description are combined into the single CB_ERROR value
        // through AdUtils.joinNonEmpty.
        val cbErrorMessage = AdUtils.joinNonEmpty(
            errorString,
            errorCauseDescription
        )
        // A null code or constant maps to an empty string, so the map always holds all three keys.
        return mapOf(
            "CB_ERROR" to cbErrorMessage,
            "CB_ERROR_CODE" to (errorCode ?: ""),
            "CB_ERROR_CONSTANT" to (errorConstant ?: "")
        )
    }

    // Her zaman null olan değişken
    val auctionId: String? = null

    // Equals fonksiyonu
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitializationEventPayload) return false

        // auctionId is always null, so this check never differs between instances. The four
        // constructor fields decide equality.
        if (auctionId != other.auctionId) return false
        if (errorString != other.errorString) return false
        if (errorCode != other.errorCode) return false
        if (errorConstant != other.errorConstant) return false
        if (errorCauseDescription != other.errorCauseDescription) return false

        return true
    }

    // HashCode fonksiyonu
    override fun hashCode(): Int {
        // Folds the same five fields that equals compares with a 31 multiplier, and null
        // contributes 0, so equal payloads hash equally.
        var result = auctionId?.hashCode() ?: 0
        result = 31 * result + (errorString?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorConstant?.hashCode() ?: 0)
        result = 31 * result + (errorCauseDescription?.hashCode() ?: 0)
        return result
    }

    // toString fonksiyonu
    override fun toString(): String {
        return "InitializationEventPayload(auctionId=$auctionId, errorString=$errorString, errorCode=$errorCode, errorConstant=$errorConstant, errorCauseDescription=$errorCauseDescription)"
    }
}
