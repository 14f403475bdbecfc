package meta

/**
 * The Meta ad component that a native ad view is set up with.
 */
interface MetaAdView
