/*
 * Groups objects from several lists into rows by a caller-supplied key, with one slot per class
 * named by its simple name. Rows keep the order in which their keys first appeared.
 */
package com.elvito.tool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class DataJoiner<K>{

    private LinkedHashMap<K, Map<String, Object>> mergedRows = new LinkedHashMap<>();

    public <T> DataJoiner<K> join(List<T> beans, Function<T, K> rowKeyGetter){
        for(T t:beans){
            K rowKey = rowKeyGetter.apply(t);
            Map<String, Object> mergeMap = mergedRows.get(rowKey);
            if (mergeMap == null){
                mergedRows.put(rowKey, new HashMap<>());
                mergeMap = mergedRows.get(rowKey);
            }
            // Each element is filed under the first element's simple class name; a repeated key
            // within one list overwrites the earlier element.
            mergeMap.put(typeKey(beans.get(0).getClass()), t);
        }
        return this;
    }

    /**
     * An unknown key gets a fresh empty map that the joiner does not store.
     */
    public Map<String,Object> get(K rowKey){
        return mergedRows.getOrDefault(rowKey,new HashMap<>());
    }

    public <T> T get(K rowKey, Class<T> tClass){
        Map<String, Object> targetRow = get(rowKey);
        if(targetRow==null){
            return null;
        }
        return (T)targetRow.get(typeKey(tClass));
    }

    private <V> String typeKey(Class<V> tClass){
        return tClass.getSimpleName();
    }

}
