/*
 * Keeps per-thread context in a map held by a ThreadLocal and created on first access. Request
 * values live in a second map stored inside it under "Request_scope", and cookie values are read
 * from a map under "cookie_scope". Anything set on a thread stays visible to later calls on that
 * thread until clear runs.
 */
package com.elvito.model;

import cn.hutool.core.lang.Assert;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 每个请求中的身份(头)信息，
 *      一个请求的完整流程中的上下文信息，类似日志跟踪id，用户信息，请求来源
 */
public abstract class UserContext {

    private static final ThreadLocal threadLocal = new ThreadLocal();

    protected static Map getData() {
        Map map = (Map) threadLocal.get();
        if (map == null) {
            map = new ConcurrentHashMap();
            threadLocal.set(map);
        }
        return map;
    }

    /**
     * Binds the given map as this thread's context, so threads handed the same map share one
     * context; null keeps the current map.
     */
    protected static void setData(Map map) {
        if (map != null) {
            threadLocal.set(map);
        }
    }

    /**
     * Empties the thread's map in place, which also drops the whole request scope; the map object
     * stays bound to the thread.
     */
    public static void clear() {
        getData().clear();
    }

    protected static Object getProperty(String keyName) {
        Map map = getData();
        return map.get(keyName);
    }

    /**
     * Null values are skipped, so a null cannot erase an existing entry.
     */
    protected static void setProperty(String keyName,Object keyValue){
        Map map = getData();
        if (keyValue != null) {
            map.put(keyName, keyValue);
        }
    }

    /**
     * Throws through Hutool's Assert when the id is absent or blank.
     */
    protected static String getGlobalSessionId() {
        String sessionId = Objects.toString(getRequestPropertity("globalSessionId"), null);
        Assert.isTrue(StringUtils.isNotBlank(sessionId),"需要用户登录才能使用session功能");
        return sessionId;
    }

    protected static void setGlobalSessionId(String sessionId) {
        // Stored with a prefix: token "abc" becomes "SESSION:GLOBAL:abc". A null token stores nothing.
        sessionId = sessionId == null ? null : String.format("SESSION:GLOBAL:%s",sessionId);
        setRequestPropertity("globalSessionId", sessionId);
    }

    /**
     * Creates the nested request map on first use and stores it in the thread map, so later reads
     * on the thread share it.
     */
    private static Map getRequestScope() {
        Map map = (Map) getProperty("Request_scope");
        if (map == null) {
            map = new ConcurrentHashMap();
            setProperty("Request_scope", map);
        }
        return map;
    }

    public static void setRequestPropertity(String keyName, Object val) {
        if (val == null) {
            return;
        }
        getRequestScope().put(keyName, val);
        return;
    }

    public static Object getRequestPropertity(String keyName) {
        return getRequestScope().get(keyName);
    }

    public static Object getRequestPropertityOrDefault(String keyName, Object defaultVal) {
        Object ret = getRequestPropertity(keyName);
        return ret == null ? defaultVal : ret;
    }

    /**
     * Falls back to an immutable empty map, so every lookup returns null when no cookie scope
     * exists.
     */
    private static Map getCookieScope(){
        Object map = getProperty("cookie_scope");
        return map == null ? Collections.EMPTY_MAP : (Map) map;
    }

    public static Object getCookieProperty(String key){
        return getCookieScope().get(key);
    }

}
