package app.ads2;

/**
 * Access tag of the AdRegistry constructor; only null is passed.
 */
class AdRegistryAccess {
}
