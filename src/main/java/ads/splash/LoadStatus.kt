package ads.splash

/**
 * Where one splash attempt stands: loading, loaded or failed.
 */
enum class LoadStatus {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL,
}
