/*
 * Checks DictHelper building a keyword trie, DictTree matching all keywords or only the longest
 * ones, with some characters optionally ignored, and the merging of touching hit spans.
 */
package com.elvito.tool.content;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DictTreeTest {

    /**
     * Renders hits as start-end pairs so a whole list can be compared as one string.
     */
    private static String spans(List<DictHit> hits) {
        return hits.stream().map(h -> h.getStart() + "-" + h.getEnd()).collect(Collectors.joining(","));
    }

    private static DictHit hit(int start, int end) {
        DictHit hit = new DictHit();
        hit.setStart(start);
        hit.setEnd(end);
        return hit;
    }

    @Test
    void buildsTrieAndMatchesKeywords() {
        DictTree root = DictHelper.toDictTree("t", Arrays.asList("ab", "abc", "bc"));
        // Each sentence from subSentences begins with a space.
        assertEquals(Arrays.asList(" ab", " abc", " bc"), root.subSentences());
        assertEquals("abc", root.existRight('a').existRight('b').existRight('c').toSentence());

        // In xabc, ab spans 1-2, abc spans 1-3 and bc spans 2-3; matchAll reports all three.
        assertEquals("1-2,1-3,2-3", spans(root.matchAll("xabc", ch -> false)));
        // matchLongest drops ab because abc starts at the same index and is longer.
        assertEquals("1-3,2-3", spans(root.matchLongest("xabc", ch -> false)));
    }

    @Test
    void ignoredCharactersAreSkippedButCounted() {
        DictTree root = DictHelper.toDictTree("t", Arrays.asList("crcl"));
        assertEquals("", spans(root.matchLongest("cr cl", ch -> false)));
        // Ignoring spaces lets crcl match cr cl, and the hit 0-4 includes the skipped space.
        assertEquals("0-4", spans(root.matchLongest("cr cl", ch -> ch == ' ')));
    }

    @Test
    void mergesTouchingHitsAndKeepsSeparateOnes() {
        List<DictHit> hits = new ArrayList<>(Arrays.asList(hit(12, 15), hit(5, 9), hit(0, 5)));
        // The hits are sorted first. 0-5 and 5-9 share index 5 and merge into 0-9, while 12-15
        // stays separate.
        assertEquals("0-9,12-15", spans(DictHelper.mergeOverlappingHits(hits)));
        // 6 directly follows 5, but the spans do not share an index, so they stay separate.
        assertEquals("0-5,6-9", spans(DictHelper.mergeOverlappingHits(new ArrayList<>(Arrays.asList(hit(0, 5), hit(6, 9))))));
    }
}
