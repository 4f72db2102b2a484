/*
 * Defers object construction: each set call records a setter and its arguments as a closure, and
 * build creates the instance from the supplier and replays the closures in registration order.
 */
package com.elvito.tool;

import com.elvito.funcs.Consumer2;
import com.elvito.funcs.Consumer3;
import com.elvito.funcs.Consumer4;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class InstanceBuilder<T> {

    private final Supplier<T> instanceConstructor;

    private List<Consumer<T>> setMethods = new ArrayList<>();

    private InstanceBuilder(Supplier<T> instanceConstructor) {
        this.instanceConstructor = instanceConstructor;
    }

    public static <T>  InstanceBuilder<T> newInstance(Supplier<T> instanceConstructor) {
        return new InstanceBuilder<>(instanceConstructor);
    }

    public <P1> InstanceBuilder<T> set(Consumer2<T, P1> setMethod, P1 value){
        // The value is captured now, so reassigning the caller's variable later has no effect, but
        // changes inside a mutable value still show.
        setMethods.add(instance -> setMethod.accept(instance, value));
        return this;
    }

    public <P1, P2> InstanceBuilder<T> set(Consumer3<T, P1, P2> setMethod, P1 v1, P2 v2){
        setMethods.add(instance -> setMethod.accept(instance, v1, v2));
        return this;
    }

    public <P1, P2, P3> InstanceBuilder<T> set(Consumer4<T, P1, P2, P3> setMethod, P1 v1, P2 v2, P3 v3){
        setMethods.add(instance -> setMethod.accept(instance, v1, v2, v3));
        return this;
    }

    public T build(){
        T value = instanceConstructor.get();
        setMethods.forEach(setMethod -> setMethod.accept(value));
        // After clearing, a second build returns a fresh instance with none of the earlier
        // settings applied.
        setMethods.clear();
        return value;
    }
}
