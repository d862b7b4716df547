/*
 * Contract for components that can be started and later stopped.
 */
package app.tables;

interface Lifecycle {
    void start();

    void stop();
}
