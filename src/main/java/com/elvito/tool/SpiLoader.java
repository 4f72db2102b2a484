/*
 * Collects every provider registered for a service type through java.util.ServiceLoader into a
 * list, in iteration order. Iterating creates each provider instance, so all of them are created
 * up front.
 */
package com.elvito.tool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class SpiLoader {

    public <T> List<T> load(Class<T> tClass) {
        ServiceLoader<T> serviceLoader = ServiceLoader.load(tClass);
        Iterator<T> iterator = serviceLoader.iterator();
        List<T> tList = new ArrayList<T>();
        while (iterator.hasNext()) {
            tList.add(iterator.next());
        }
        return tList;
    }
}
