package app.treeview;

import app.data.AbstractDataProvider;

/**
 * A data provider that returns the queried object itself.
 * @see #get(Object)
 */
class IdentityProvider extends AbstractDataProvider{
    
    /**
     * Returns the given dataHolder.
     * @see IdentityProvider
     */
    public Object get(Object dataHolder) {
        // No copy is made; the caller gets back the very object it passed.
        return dataHolder;
    }
}
