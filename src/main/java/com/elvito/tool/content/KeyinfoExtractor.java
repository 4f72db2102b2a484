/*
 * Cuts a document down to text windows around keyword occurrences. The comma-separated keywords
 * are lowercased into a trie, cached per name and raw keyword string, and matched against the
 * lowercased document with spaces, tabs and newlines skipped. Each hit becomes a fixed-width
 * window. Overlapping windows are merged, and the original-case text of each window is emitted.
 */
package com.elvito.tool.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class KeyinfoExtractor {
    private final static List<Character> EMPTY_CHARS = Arrays.asList(' ', '\t', '\n');
    /**
     * Tries cached per pair of name and raw keyword string; entries are never removed.
     */
    private static Map<List<String>, DictTree> rootDictTreeMap = new HashMap<>();

    public static String extractingKeyInformation(String name, String documentOri, String keywordOri) {
        String lowerCaseDocument = documentOri.toLowerCase();
        // Empty pieces left between adjacent commas add no trie nodes and no characters.
        List<String> lowerCaseKeywordList = Arrays.asList(keywordOri.toLowerCase().split(","));

        // The key uses the raw keyword string, so inputs that differ only in case build separate
        // tries.
        List<String> dictKey = Arrays.asList(name, keywordOri);
        DictTree rootDictTree;
        if (rootDictTreeMap.containsKey(dictKey)) {
            rootDictTree = rootDictTreeMap.get(dictKey);
        } else {
            rootDictTree = DictHelper.toDictTree(name, lowerCaseKeywordList);
            rootDictTreeMap.put(dictKey, rootDictTree);
        }
        List<DictHit> firstHits = rootDictTree.matchLongest(lowerCaseDocument, (ch) -> EMPTY_CHARS.contains(ch));

        Set<Character> distinctKeycharsSet = new HashSet<>();
        for (String k : lowerCaseKeywordList) {
            char[] chars = k.toCharArray();
            for (char ch : chars) {
                distinctKeycharsSet.add(ch);
            }
        }

        // Context window around each hit grows with the number of distinct keyword characters
        int splitDocumentMaxLength = Math.max(100, distinctKeycharsSet.size() * 40);
        List<DictHit> secondHits = new ArrayList<>();
        for (DictHit hit : firstHits) {
            // The window is centred on the hit start and clamped to the document. For the keywords
            // in main there are 5 distinct characters, giving a width of 200, so a hit at 30 spans
            // 0 to 130.
            int splitDocumentLeft = Math.max(0, hit.getStart() - splitDocumentMaxLength / 2);
            int splitDocumentRight = Math.min(documentOri.length() - 1, hit.getStart() + splitDocumentMaxLength / 2);
            DictHit secondHit = new DictHit();
            secondHit.setStart(splitDocumentLeft);
            secondHit.setEnd(splitDocumentRight);
            secondHits.add(secondHit);
        }
        List<DictHit> finalHits = DictHelper.mergeOverlappingHits(secondHits);

        StringBuilder newDocumentBuilder = new StringBuilder();
        for (DictHit dictHit : finalHits) {
            // Ends are inclusive, hence the +1. Each trimmed span is followed by the separator,
            // and an empty hit list yields an empty string.
            String splitDocument = StringUtils.substring(documentOri, dictHit.getStart(), dictHit.getEnd() + 1).trim();
            newDocumentBuilder.append(splitDocument);
            newDocumentBuilder.append("\n.....\n");
        }

        return newDocumentBuilder.toString();
    }

    /**
     * Runs the extractor on a sample text and prints the result. The keyword CrCL matches the
     * spaced "Cr CL" in the text because whitespace is skipped during matching.
     */
    public static void main(String[] args) {
        String document = "按照方案要求进行所有的筛选期实验室检查，而且需要在首次用药前的 14 天内进行。筛查所做的实验室检查的值必须符合下列标准：\n" +
                "    1）血常规检查：（筛查前 14 天内未输血、未使用 G-CSF、未使用药物纠正）\n" +
                "        a)血红蛋白（HB）≥90g/L；b)中性粒细胞计数绝对值（ANC）≥1.5×10^9/L；\n" +
                "        c)血小板计数（PLT）≥100×10^9/L；\n" +
                "        d)白细胞计数（WBC）≥4.0×10^9/L 并且≤15×10^9/L；\n" +
                "    2）生化检查：（筛查前 14 天内未输血或白蛋白）e)AS T 和 ALT≤1.5×ULN（如存在肿瘤肝转移，≤5×ULN）；\n" +
                "        f)ALP≤2.5×ULN；\n" +
                "        g)TBiL≤1.5×ULN；\n" +
                "        h)ALB≥30g/L；i)Cr≤1.5×ULN，同时肌酐清除率(Cr CL)≥60mL/min（Cockcroft-Gault 公式）；\n" +
                "        j)APTT≤1.5×ULN，同时 INR 或 PT≤1.5×ULN（未接受抗凝治疗）";
        String newDocument = extractingKeyInformation("", document, "筛选,CrCL");
        System.out.println(newDocument);
    }
}
