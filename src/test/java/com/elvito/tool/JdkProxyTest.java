/*
 * Checks that a JdkProxy over a List routes interface calls through the invoker, which can change
 * the arguments before calling the target.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JdkProxyTest {

    @Test
    void routesInterfaceCallsThroughInvoker() {
        List<String> target = new ArrayList<>();
        List<String> proxy = JdkProxy.newInstance(target, (delegate, method, args) ->
                method.getName().equals("add") ? method.invoke(delegate, "<" + args[0] + ">") : method.invoke(delegate, args));
        proxy.add("a");
        assertEquals("<a>", target.get(0));
        assertEquals(1, proxy.size());
    }
}
