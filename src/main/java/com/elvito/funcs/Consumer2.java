/*
 * Two-argument callback that returns nothing, usable as a lambda target.
 */
package com.elvito.funcs;

@FunctionalInterface
public interface Consumer2<T, U> {
    void accept(T t, U u);
}
