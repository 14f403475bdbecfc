/*
 * Holds an ad unit string and exposes it as an AdUnitProvider.
 */
package app.ads5

import placement.flow.AdUnitProvider

class AdUnitHolder constructor(val adUnit: String) : AdUnitProvider
