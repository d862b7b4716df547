package app.solver;

import java.util.ArrayList;

/**
 * Contents shared by several users, handed out through its loader.
 */
class SharedCache {
    private final ArrayList contents = new ArrayList();
    final app.cache.Loader loader = new CacheValueLoader(this);

    static ArrayList getContents(SharedCache cache) {
        return cache.contents;
    }
}
