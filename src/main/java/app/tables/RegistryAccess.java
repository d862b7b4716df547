package app.tables;

/**
 * Marks the package's own construction of a registry.
 */
final class RegistryAccess {
}
