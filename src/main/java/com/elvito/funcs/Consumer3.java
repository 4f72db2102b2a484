/*
 * Three-argument callback that returns nothing, usable as a lambda target.
 */
package com.elvito.funcs;

@FunctionalInterface
public interface Consumer3<T, U, V> {
    void accept(T t, U u, V v);
}
