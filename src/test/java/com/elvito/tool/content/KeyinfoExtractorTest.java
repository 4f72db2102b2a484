/*
 * Checks that extractingKeyInformation keeps a window of text around each keyword hit. Matching
 * ignores case and spaces, overlapping windows are joined, and windows are cut at the document's
 * ends. Text with no hit gives an empty result.
 */
package com.elvito.tool.content;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;

class KeyinfoExtractorTest {

    @Test
    void cutsDocumentToWindowsAroundHits() {
        // "key" has 3 distinct characters, so windows reach max(100, 3 * 40) / 2 = 60 on each side
        String document = "KEY" + StringUtils.repeat('x', 200) + "k e y" + StringUtils.repeat('z', 200);
        String result = KeyinfoExtractor.extractingKeyInformation("test", document, "key");
        // Each window is measured from the hit's first index. The k of k e y sits at 203, giving
        // indexes 143 to 263. KEY at 0 is cut at the start and gives 0 to 60.
        assertEquals(document.substring(0, 61) + "\n.....\n" + document.substring(143, 264) + "\n.....\n", result);
    }

    @Test
    void clampsAtBothEndsAndMergesOverlappingWindows() {
        String document = "  start key middle key end  ";
        // The two hits are close enough that their windows overlap and merge. The result equals
        // the document without its outer spaces.
        assertEquals(document.trim() + "\n.....\n", KeyinfoExtractor.extractingKeyInformation("test", document, "key"));
        assertEquals("", KeyinfoExtractor.extractingKeyInformation("test", "nothing here", "key"));
    }

    @Test
    void demoMainPrintsWindows() throws Throwable {
        String out = TestSupport.capture(() -> KeyinfoExtractor.main(new String[0]));
        assertTrue(out.contains("肌酐清除率(Cr CL)"));
        assertTrue(out.contains("筛选期"));
    }
}
