package meta

/**
 * A Meta native ad that a native ad view is set up for.
 */
interface MetaNativeAd
