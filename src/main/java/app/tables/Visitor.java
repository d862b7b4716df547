/*
 * Callback interface whose accept method receives one Node per call.
 */
package app.tables;

public interface Visitor {
    void accept(final Node node);
}
