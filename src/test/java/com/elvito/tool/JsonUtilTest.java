/*
 * Checks JsonUtil conversion between objects, JSON text, lists, maps and PageResp, its handling of
 * null and empty input, and its tests for whether text is a JSON object, a JSON array or any valid
 * JSON.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.model.PageResp;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import lombok.Data;

import org.junit.jupiter.api.Test;

class JsonUtilTest {

    @Data
    public static class Item {
        private String name;
        private Integer qty;
    }

    @Test
    void convertsBetweenObjectsAndJson() {
        Item item = new Item();
        item.setName("pen");
        item.setQty(2);
        String json = JsonUtil.objectToJson(item);
        // Fields come out in declaration order with no spaces, and qty is written as a number.
        assertEquals("{\"name\":\"pen\",\"qty\":2}", json);
        assertTrue(JsonUtil.objectToJsonPretty(item).contains("\n"));
        // A null object gives Java null, not the text null.
        assertNull(JsonUtil.objectToJson(null));

        assertEquals(item, JsonUtil.jsonToObject(json, Item.class));
        // Empty text gives null instead of an exception.
        assertNull(JsonUtil.jsonToObject("", Item.class));
        // a field the class does not declare is ignored
        assertEquals(item, JsonUtil.jsonToObject("{\"name\":\"pen\",\"qty\":2,\"color\":\"red\"}", Item.class));
        // The anonymous TypeReference subclass keeps List<Item> at run time, so the elements
        // become Item objects instead of maps.
        List<Item> items = JsonUtil.jsonToObject("[" + json + "]", new TypeReference<List<Item>>() {
        });
        assertEquals(item, items.get(0));
        assertEquals(item, JsonUtil.jsonToList("[" + json + "]", Item.class).get(0));
        // Map values keep their JSON number type, so qty comes back as the Integer 2.
        assertEquals(2, JsonUtil.jsonToMap(json).get("qty"));
        // Malformed text surfaces as an unchecked exception.
        assertThrows(RuntimeException.class, () -> JsonUtil.jsonToMap("{broken"));
    }

    @Test
    void bindsPageContentToElementType() {
        // PageResp has no pages field, so that field is skipped; the list elements are bound to
        // Item through the element class passed in.
        PageResp<Item> page = JsonUtil.jsonToPage("{\"pageNum\":2,\"pageSize\":10,\"total\":11,\"pages\":2,"
                + "\"list\":[{\"name\":\"pen\",\"qty\":2}]}", Item.class);
        assertEquals(2, page.getPageNum());
        assertEquals(11, page.getTotal());
        assertEquals("pen", page.getList().get(0).getName());
    }

    @Test
    void checksJsonKinds() {
        assertTrue(JsonUtil.isJsonObject("{\"a\":[1]}"));
        assertFalse(JsonUtil.isJsonObject("[1]"));
        // A truncated object fails the check, so the text is fully parsed rather than judged by
        // its first character.
        assertFalse(JsonUtil.isJsonObject("{\"a\":"));
        assertTrue(JsonUtil.isJsonArray("[1,{}]"));
        assertFalse(JsonUtil.isJsonArray("{}"));
        // A bare number counts as valid JSON, even though it is neither an object nor an array.
        assertTrue(JsonUtil.isValidJson("42"));
        assertFalse(JsonUtil.isValidJson("{a"));
    }
}
