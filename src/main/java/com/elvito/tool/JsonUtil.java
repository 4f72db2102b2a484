/*
 * Converts between JSON text and Java values (plain objects, lists, string-keyed maps and PageResp
 * pages) through one shared ObjectMapper, and tests whether a string is JSON. Every conversion
 * rethrows Jackson's checked JsonProcessingException as an unchecked RuntimeException, so callers
 * need no try block. The three checks do the opposite: they swallow parse errors and report false.
 */
package com.elvito.tool;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.elvito.config.JacksonConfigProvider;
import com.elvito.model.PageResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/// Json(object、list、map、page)、string   的互相转换
public class JsonUtil {

    /**
     * Comes from JacksonConfigProvider, so its settings decide how every method here reads and
     * writes; all static methods share this one instance.
     */
    private static ObjectMapper objectMapper = JacksonConfigProvider.objectMapper();

    // 将Object转换为JSON字符串
    public static String objectToJson(Object obj) {
        // A null object yields a null string rather than the JSON literal "null".
        if (obj == null) return null;
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to convert Object to JSON", e);
        }
    }

    // 将Object转换为格式化的JSON字符串
    public static String objectToJsonPretty(Object obj) {
        if (obj == null) return null;
        try {
            return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to convert Object to JSON", e);
        }
    }

    // 将JSON字符串转换为Object
    public static <T> T jsonToObject(String json, TypeReference<T> typeRef) {
        try {
            // Unlike the Class overload, there is no empty-string guard here, so empty text goes
            // straight to Jackson, and any parse failure surfaces as a RuntimeException.
            return objectMapper.readValue(json, typeRef);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to convert JSON to Object", e);
        }
    }


    // 将JSON字符串转换为Object
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        // Null or empty text returns null without reaching Jackson.
        if (StringUtils.isEmpty(json)) return null;
        try {
            return objectMapper.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to convert JSON to Object", e);
        }
    }

    // 将JSON字符串转换为List<T>
    public static <T> List<T> jsonToList(String json, Class<T> elementType) {
        try {
            // Building the collection type keeps the element class at runtime. Without it, Jackson
            // would read each JSON object element as a LinkedHashMap instead of elementType.
            CollectionType listType = objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, elementType);
            return objectMapper.readValue(json, listType);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to convert JSON to List<" + elementType.getSimpleName() + ">", e);
        }
    }

    // 将JSON字符串转换为Map<String, ?>
    public static Map<String, Object> jsonToMap(String json) {
        try {
            // The anonymous TypeReference subclass captures Map<String, Object> at runtime. With
            // it, nested objects come back as maps and nested arrays as lists.
            return objectMapper.readValue(json, new TypeReference<Map<String, Object>>() {
            });
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to convert JSON to Map", e);
        }
    }


    // 将JSON字符串转换为PageResp<T>
    public static <T> PageResp<T> jsonToPage(String json, Class<T> elementType) {
        try {

            // Binds PageResp's type parameter to elementType, so the page items are read as that
            // class rather than as maps.
            JavaType javaType = objectMapper.getTypeFactory().constructParametricType(PageResp.class, elementType);
            return objectMapper.readValue(json, javaType);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to convert JSON to Map", e);
        }


    }


    public static boolean isJsonObject(String jsonString) {
        // Streams tokens from a fresh JsonFactory instead of building a tree. Empty text gives a
        // null first token and so returns false.
        try (final JsonParser parser = new JsonFactory().createParser(jsonString)) {
            JsonToken token = parser.nextToken();
            if (token != JsonToken.START_OBJECT) {
                return false;
            }
            // 遍历以确保整个字符串是有效JSON
            while (parser.nextToken() != null) {
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }


    public static boolean isJsonArray(String jsonString) {
        // Same token walk as isJsonObject, but the first token must open an array: "[1,2]" gives
        // true and "{}" gives false.
        try (final JsonParser parser = new JsonFactory().createParser(jsonString)) {
            final JsonToken token = parser.nextToken();
            if (token != JsonToken.START_ARRAY) {
                return false;
            }
            // 遍历以确保整个字符串是有效的JSON
            while (parser.nextToken() != null) {
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }


    public static boolean isValidJson(final String str) {
        try {
            // readTree accepts any JSON value, including a bare number or string, so "42" counts
            // as valid. An IllegalArgumentException is also treated as invalid.
            objectMapper.readTree(str);
            return true;
        } catch (JsonProcessingException | IllegalArgumentException e) {
            return false;
        }
    }
}
