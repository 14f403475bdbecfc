package model

/**
 * The network a shown native ad came from.
 */
enum class AdSource {
    ADMOB,
    META,
}
