package app.cache;

/**
 * Loads the value a cache holds for a key.
 */
public abstract class Loader {
    public abstract Object get(Object key);
}
