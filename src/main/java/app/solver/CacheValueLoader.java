package app.solver;

class CacheValueLoader extends app.cache.Loader {
    /**
     * The key is ignored; the value is always built from the outer cache's contents.
     */
    public Object get(Object key) {
        return ValueFactory.create(SharedCache.getContents(this.outer));
    }

    private final SharedCache outer;

    CacheValueLoader(SharedCache outer) {
        this.outer = outer;
    }
}
