/*
 * Builds character tries from keyword lists and collapses overlapping index ranges into disjoint
 * spans.
 */
package com.elvito.tool.content;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DictHelper {

    /**
     * Threads each keyword from the root one character per level and marks only its last character
     * as an end, so shared prefixes share nodes. An empty keyword adds nothing.
     */
    public static DictTree toDictTree(String name, List<String> keywordList) {
        DictTree root = new DictTree();
        DictTree current = null;
        for (String keyword : keywordList) {
            current = root;
            for (int i = 0; i < keyword.length(); i++) {
                if (i == keyword.length() - 1) {
                    current = current.addRight(keyword.charAt(i), true);
                } else {
                    current = current.addRight(keyword.charAt(i), false);
                }
            }
        }
        return root;
    }

    /**
     * Sorts the given list in place and widens the ends of the hits it keeps. Ends are inclusive,
     * so [0,5], [5,9] and [12,14] become [0,9] and [12,14]. An empty list is returned unchanged.
     */
    public static List<DictHit> mergeOverlappingHits(List<DictHit> hits) {
        if (hits.isEmpty()) return hits;
        hits.sort(Comparator.comparingInt(DictHit::getStart));

        List<DictHit> mergedHits = new ArrayList<>();
        DictHit current = hits.get(0);

        for (int i = 1; i < hits.size(); i++) {
            DictHit next = hits.get(i);
            if (next.getStart() <= current.getEnd()) {
                current.setEnd(Math.max(current.getEnd(), next.getEnd()));
            } else {
                mergedHits.add(current);
                current = next;
            }
        }
        mergedHits.add(current);
        return mergedHits;
    }
}
