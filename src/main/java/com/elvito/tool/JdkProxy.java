/*
 * Wraps an object in a JDK dynamic proxy that sends each interface call, with the delegate, Method
 * and arguments, to one caller-supplied function.
 */
package com.elvito.tool;

import com.elvito.funcs.Function3;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JdkProxy implements InvocationHandler {

    private Object delegate;

    private Function3<Object, Method, Object[], Object> invoker;

    public static <T> T newInstance(Object delegate, Function3<Object, Method, Object[], Object> invoker) {
        JdkProxy proxy = new JdkProxy();
        proxy.delegate = delegate;
        proxy.invoker = invoker;
        // Uses only interfaces declared directly on the delegate's class, not those of its
        // superclasses.
        return (T) Proxy.newProxyInstance(proxy.delegate.getClass().getClassLoader(),
                proxy.delegate.getClass().getInterfaces(), proxy);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return invoker.apply(delegate, method, args);
    }
}
