/*
 * Fills a template that may mix %s, %d and {} placeholders by rewriting each to %s. Arguments are
 * passed as strings, with null becoming "".
 */
package com.elvito.tool;

import java.util.Objects;

public class StrFormater {
    // ("var=%s", var)
    // ("var=%d", var)
    // ("var={}", var)
    public static String format(String template, Object... params) {
        // The rewrite is required because every argument becomes a String, and %d with a String
        // argument would throw IllegalFormatConversionException.
        template = template.replace("%d", "%s");
        template = template.replace("{}", "%s");
        // null转空字符串
        String[] stringParams = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            stringParams[i] = Objects.toString(params[i], ""); // 若为null，则为空字符串
        }
        return String.format(template, stringParams);
    }
}
