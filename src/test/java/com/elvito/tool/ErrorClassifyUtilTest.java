/*
 * Checks that duplicate-key errors and network errors are found anywhere in a chain of causes, and
 * that null input gives false.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ConnectException;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class ErrorClassifyUtilTest {

    @Test
    void findsDuplicateEntryThroughCauses() {
        // The SQLException is two wrappers deep and is still found.
        assertTrue(ErrorClassifyUtil.isDuplicateEntryError(new RuntimeException(new IllegalStateException(new SQLException("x", "23000", 1062)))));
        // With no SQL state or vendor code set, the error is recognized from its Duplicate entry
        // message.
        assertTrue(ErrorClassifyUtil.isDuplicateEntryError(new SQLException("Duplicate entry '1' for key 'PRIMARY'")));
        // A different SQL error nested as a cause does not count as a duplicate.
        assertFalse(ErrorClassifyUtil.isDuplicateEntryError(new RuntimeException(new SQLException("deadlock", "40001", 1213))));
        assertFalse(ErrorClassifyUtil.isDuplicateEntryError(null));
    }

    @Test
    void findsNetworkErrorThroughCauses() {
        // A ConnectException one level down counts as a network error.
        assertTrue(ErrorClassifyUtil.isNetworkError(new RuntimeException(new ConnectException("refused"))));
        assertFalse(ErrorClassifyUtil.isNetworkError(new RuntimeException(new IllegalStateException())));
        assertFalse(ErrorClassifyUtil.isNetworkError(null));
    }
}
