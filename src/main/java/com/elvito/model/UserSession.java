/*
 * Typed accessors over the request scope of the per-thread context, each getter and setter pair
 * using one fixed key and casting the stored value back. setToken is the only setter that writes
 * two entries.
 */
package com.elvito.model;

import java.util.Map;

public class UserSession extends UserContext{

    public static String getToken(){
        return (String) getRequestPropertity("token");
    }

    /**
     * Writes the raw token and the prefixed global session id; an empty token still gives a
     * non-blank id, which getGlobalSessionId accepts.
     */
    public static void setToken(String value){
        setRequestPropertity("token",value);
        setGlobalSessionId(value);
    }

    public static String getFromAppId(){
        return (String) getRequestPropertity("fromAppId");
    }

    public static void setFromAppId(String value){
        setRequestPropertity("fromAppId",value);
    }

    public static String getUserId(){
        return (String) getRequestPropertity("userId");
    }

    /**
     * Passing null leaves any earlier user id in place, since null values are not stored.
     */
    public static void setUserId(String value){
        setRequestPropertity("userId",value);
    }

    public static String getUserName(){
        return (String) getRequestPropertity("userName");
    }

    public static void setUserName(String value){
        setRequestPropertity("userName",value);
    }

    public static String getIp(){
        return (String) getRequestPropertity("ipAddress");
    }

    public static void setIp(String value){
        setRequestPropertity("ipAddress",value);
    }

    public static Map<String, String> getOriginHeaders(){
        return (Map<String, String>) getRequestPropertity("originalHeaders");
    }

    public static void setOriginHeaders(Map<String, String> value){
        setRequestPropertity("originalHeaders",value);
    }

    public static String getTraceId(){
        return (String) getRequestPropertity("traceId");
    }

    public static void setTraceId(String value){
        setRequestPropertity("traceId",value);
    }


}
