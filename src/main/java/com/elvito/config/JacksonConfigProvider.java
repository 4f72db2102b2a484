/*
 * Returns a new ObjectMapper on each call; deserialization with it skips JSON fields that the
 * target class lacks instead of failing.
 */
package com.elvito.config;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 提供JsonUtil共用的ObjectMapper，忽略目标类中没有的字段
 */
public class JacksonConfigProvider {

    public static ObjectMapper objectMapper() {
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
