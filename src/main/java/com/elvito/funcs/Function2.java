/*
 * Two-argument function returning a result, usable as a lambda target.
 */
package com.elvito.funcs;

@FunctionalInterface
public interface Function2<T, U, R> {
    R apply(T t, U u);
}
