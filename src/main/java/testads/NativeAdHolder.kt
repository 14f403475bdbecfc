package testads

/**
 * Marks that the app runs with test ads: debug builds create it before loading a test
 * placement, and it stays for the process.
 */
class NativeAdHolder {
    companion object {
        @JvmField
        var instance: NativeAdHolder? = null
    }
}
