package placement.flow

/**
 * Something that stands for one loaded ad unit, kept in a loader's loaded-ads map.
 */
interface AdUnitProvider
