/*
 * Declares a generic holder for getting, setting and updating one Data value.
 */
package com.jetbrains.ssl;

public interface Store<Data> {
    Data get();

    void set(Data data);

    void update(Data data);
}
