/*
 * Three-argument function returning a result; apply may throw any Throwable, checked ones
 * included, so callers must handle it.
 */
package com.elvito.funcs;

@FunctionalInterface
public interface Function3<T, U, V, R> {
    R apply(T t, U u, V v) throws Throwable;
}
