/*
 * Checks field-name normalizing and fuzzy matching, plus several text clean-up helpers.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StringUtilTest {

    @Test
    void unifiesAndMatchesFieldNames() {
        // Underscores are dropped and letters lowered, so User_Name and UserName both become
        // username, and they match below.
        assertEquals("username", StringUtil.convertToUnifyFieldName("User_Name"));
        assertTrue(StringUtil.matchFieldNameFuzzy("user_name", "UserName"));
        assertFalse(StringUtil.matchFieldNameFuzzy("user", null));
    }

    @Test
    void cleansText() {
        // The value itself contains a colon; it ends where the next key, age, begins.
        assertEquals("a:b", StringUtil.extractValFromUnstandardJson("{name: 'a:b', age: 3}", "name", "age"));
        assertEquals("a\nb\nc", StringUtil.removeExtraBlankLines("a\n\n\nb\n\nc"));
        // Case is ignored and surrounding spaces are trimmed, so NULL counts, but a partial word
        // such as nul does not.
        assertTrue(StringUtil.isTrimBlankOrNullString(" NULL "));
        assertTrue(StringUtil.isTrimBlankOrNullString(" "));
        assertFalse(StringUtil.isTrimBlankOrNullString("nul"));
        // Double quotes become single quotes, and the raw newline inside the value becomes two
        // backslashes followed by n.
        assertEquals("{'a':'x\\\\ny'}", StringUtil.replaceInvalidFromJsonStr("{\"a\":\"x\ny\"}"));
    }
}
