package database

/**
 * Stands in the legacy identity-hash slot of a [DatabaseCallback] built from a configuration,
 * which carries no legacy hash of its own.
 */
class ValidationStore
