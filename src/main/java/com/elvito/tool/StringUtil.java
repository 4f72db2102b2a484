/*
 * String helpers for matching field names loosely, pulling a value out of loosely formatted
 * JSON-like text, collapsing blank lines, testing for null-like input and escaping JSON text
 * before it is substituted into SQL.
 */
package com.elvito.tool;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    //将字段名统一成 小写并去除_
    public static String convertToUnifyFieldName(String fieldName) {
        if (fieldName == null) return null;
        // For example, "User_Name" and "username" both become "username", so matchFieldNameFuzzy
        // treats them as equal.
        return fieldName.replace("_", "").toLowerCase();
    }

    //对比字段名 模糊匹配
    public static boolean matchFieldNameFuzzy(String fieldName1, String fieldName2) {
        if (fieldName1 == null || fieldName2 == null) return false;
        fieldName1 = convertToUnifyFieldName(fieldName1);
        fieldName2 = convertToUnifyFieldName(fieldName2);
        return fieldName1.equals(fieldName2);
    }


    public static String extractValFromUnstandardJson(String unstandardJson, String openField, String closeField) {
        // Takes the text between the first openField and the next closeField, then blanks quote,
        // colon, comma and space characters from both ends. For example, "{'id': 'a1', 'x': 2}"
        // with "id" and "x" gives "': 'a1', '", which becomes "a1".
        unstandardJson = StringUtils.substringBetween(unstandardJson, openField, closeField);
        List<Character> prefixs = Arrays.asList('\'', ':', '\"', ',', ' ');
        char[] chars = unstandardJson.toCharArray();
        for (int i = 0; i < unstandardJson.length(); i++) {
            if (prefixs.contains(unstandardJson.charAt(i))) {
                chars[i] = ' ';
            } else {
                break;
            }
        }
        for (int i = unstandardJson.length() - 1; i >= 0; i--) {
            if (prefixs.contains(unstandardJson.charAt(i))) {
                chars[i] = ' ';
            } else {
                break;
            }
        }
        return new String(chars).trim();
    }

    //删除多余的空行
    public static String removeExtraBlankLines(String data) {
        // Only consecutive \n characters collapse; a line holding spaces or a \r breaks the run.
        data = data.replaceAll("\n{2,}", "\n");
        return data;
    }


    // 判断String或json字符串是否为 null.或空字符串，或null字符串 ？
    public static boolean isTrimBlankOrNullString(Object param) {
        if (param == null) return true;
        // Works on toString of any object, so "  NULL " also counts as blank.
        if (param.toString().trim().equals("")) return true;
        if (param.toString().trim().equalsIgnoreCase("null")) return true;
        return false;
    }


    // Json 中包含换行或单双引号时剔除并替换匹配自定义sql 中占位符
    public static String replaceInvalidFromJsonStr(String jsonStr) {
        // Newlines are first turned into a backslash and n, and double quotes into single quotes.
        // Then every backslash is doubled, including the ones just inserted, so each newline ends
        // up as three characters: two backslashes and n.
        return jsonStr.replaceAll("\n", "\\\\n")
                .replaceAll("\"", "'")
                .replace("\\", "\\\\");

    }


}
