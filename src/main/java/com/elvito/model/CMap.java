/*
 * Wraps a raw HashMap with chained puts, typed reads and path lookups into nested maps and lists,
 * for example maps parsed from JSON by JsonUtil. Instances come only from newInstance, or from a
 * deserializer that can call the private constructor. The main method builds a nested structure,
 * round-trips it through JSON and reads it back by path.
 */
package com.elvito.model;

import com.elvito.tool.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直包装map 看做 CMapxin
 */
public class CMap extends HashMap {

    private CMap() {
    }

    public static CMap newInstance() {
        return new CMap();
    }

    public CMap putchain(String key, Object value) {
        super.put(key, value);
        return this;
    }

    /**
     * The class argument only fixes T; no conversion or check happens, so a mismatch shows up as a
     * ClassCastException where the caller uses the result.
     */
    public <T> T get(String key, Class<T> tClass) {
        if (super.containsKey(key)) {
            return (T) super.get(key);
        }
        return null;
    }

    /**
     * String keys index into maps and Integer keys into lists; other key types are skipped. A
     * missing step yields null, and any further key then throws NullPointerException. No keys
     * returns this map itself.
     */
    public Object getByPath(Object... keys) {
        Object current = this;
        for (Object key : keys) {
            if (key instanceof String) {
                current = ((Map) current).get(key);
            } else if (key instanceof Integer) {
                current = ((List) current).get((Integer) key);
            }

        }
        return current;
    }

    /**
     * Expected output: the pretty JSON, then "c2222222" for a1/b2/c2, "d11111" for a1/b1/0, then
     * "c1111111" and "c2222222" from the a1/b2 submap.
     */
    public static void main(String[] args) {

        Map aMap = new HashMap();
        Map bMap = new HashMap();
        Map cMap = new HashMap();

        List<String> dList = new ArrayList<>();
        dList.add("d11111");
        dList.add("d22222");

        cMap.put("c1", "c1111111");
        cMap.put("c2", "c2222222");

        bMap.put("b1", dList);
        bMap.put("b2", cMap);

        aMap.put("a1", bMap);

        String json = JsonUtil.objectToJsonPretty(aMap);

        System.out.println(json);

        CMap map = JsonUtil.jsonToObject(json, CMap.class);

        System.out.println(map.getByPath("a1", "b2", "c2"));
        System.out.println(map.getByPath("a1", "b1", 0));

        Map map2 = (Map) map.getByPath("a1", "b2");

        System.out.println(map2.get("c1"));
        System.out.println(map2.get("c2"));

    }

}
