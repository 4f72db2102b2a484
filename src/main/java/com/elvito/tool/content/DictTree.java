/*
 * A trie node that holds a parent link, its character, its child list and an end flag. Keywords
 * are added level by level through addRight. Matching descends from the root with existRight while
 * skipping filtered characters, and toSentence or subSentences rebuild keyword text from a node's
 * position.
 */
package com.elvito.tool.content;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class DictTree {
    private DictTree leftChar;
    /**
     * The root keeps this placeholder. toSentence stops before the root, so the placeholder never
     * appears in a rebuilt keyword.
     */
    private Character currentChar = new Character(' ');
    private List<DictTree> rightChars = new ArrayList<>();
    private boolean isEnd = false;

    public DictTree existRight(Character rightChar) {
        for (DictTree r : rightChars) {
            if (r.currentChar.equals(rightChar)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Reuses an existing child so a repeated prefix is stored once. The end flag is only ever set,
     * so adding "ab" after "abc" marks the middle node without unmarking the leaf.
     */
    public DictTree addRight(Character rightChar, boolean isEnd) {
        DictTree dictRight = existRight(rightChar);
        if (dictRight == null) {
            dictRight = new DictTree();
            dictRight.leftChar = this;
            dictRight.currentChar = rightChar;
            rightChars.add(dictRight);
        }
        if (isEnd) {
            dictRight.isEnd = true;
        }
        return dictRight;
    }

    public List<String> subSentences() {
        List<String> sentences = new ArrayList<>();
        collectSentences(new StringBuilder(""), sentences);
        return sentences;
    }

    /**
     * Each collected string starts with this node's own character and then follows every child
     * path. The prefix is copied so sibling branches never share appended text.
     */
    private void collectSentences(StringBuilder leftPrefix, List<String> sentences) {
        StringBuilder currentSentences = new StringBuilder(leftPrefix);
        currentSentences.append(currentChar);
        if (isEnd) {
            sentences.add(currentSentences.toString());
        }
        for (DictTree child : this.rightChars) {
            child.collectSentences(currentSentences, sentences);
        }
    }

    /**
     * Walks parent links upward, prepending each character, and stops at the parentless root.
     */
    public String toSentence() {
        StringBuilder sentence = new StringBuilder();
        DictTree node = this;
        while (node != null && node.currentChar != null && node.leftChar != null) {
            sentence.insert(0, node.currentChar);
            node = node.leftChar;
        }
        return sentence.toString();
    }

    /**
     * For every start offset, descends from this node and skips characters the filter accepts.
     * With the keyword crcl and the text "cr cl", the hit is start 0, end 4. A missing child ends
     * the walk for that offset. The all mode records every end reached, while the longest mode
     * keeps only the last. Hits from different offsets may overlap.
     */
    private List<DictHit> match(String document, Predicate<Character> ignoreFilter, boolean longest) {
        List<DictHit> hits = new ArrayList<>();
        for (int startIndex = 0; startIndex < document.length(); startIndex++) {
            DictTree currentDictNode = this;
            DictHit longestHit = null;
            for (int i = startIndex; i < document.length(); i++) {
                if (ignoreFilter.test(document.charAt(i))) {
                    continue;
                }
                currentDictNode = currentDictNode.existRight(document.charAt(i));
                if (currentDictNode != null) {
                    if (currentDictNode.isEnd) {
                        DictHit hit = new DictHit();
                        hit.setEnd(i);
                        hit.setStart(startIndex);
                        if (!longest) {
                            hits.add(hit);
                        } else {
                            longestHit = hit;
                        }
                    }
                } else {
                    break;
                }
            }
            if (longestHit != null) {
                hits.add(longestHit);
            }
        }
        return hits;
    }

    public List<DictHit> matchAll(String document, Predicate<Character> ignoreFilter) {
        return match(document, ignoreFilter, false);
    }

    public List<DictHit> matchLongest(String document, Predicate<Character> ignoreFilter) {
        return match(document, ignoreFilter, true);
    }

}
