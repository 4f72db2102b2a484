/*
 * Four-argument callback that returns nothing, usable as a lambda target.
 */
package com.elvito.funcs;

@FunctionalInterface
public interface Consumer4<T, U, V, W> {
    void accept(T t, U u, V v, W w);
}
