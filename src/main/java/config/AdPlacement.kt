package config

/**
 * The placement a native ad view is shown for.
 */
class AdPlacement
