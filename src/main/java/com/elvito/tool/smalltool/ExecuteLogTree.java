/*
 * Collects string values into a static tree of nested LinkedHashMaps addressed by group-name
 * paths, then renders it as heading-style text or JSON. log walks or creates one map per group,
 * stored under the group name plus "_MENU", and puts the value in the deepest map. The private
 * desc recurses through that tree, writing "#" headings by depth and "key: value" lines into a
 * shared builder. reset empties both the tree and the builder. desc never clears the builder
 * itself, so calling it twice without reset repeats the text.
 */
package com.elvito.tool.smalltool;

import com.elvito.tool.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 记录日志，并分层归类
 */
public class ExecuteLogTree {

    private static LinkedHashMap executeLog = new LinkedHashMap();
    private static StringBuilder resultBuilder = new StringBuilder();
    /**
     * A plain key whose name equals a group name (without this suffix) is shown as that group's
     * heading value.
     */
    private static String keyMenu = "_MENU";

    public static void reset() {
        executeLog.clear();
        resultBuilder.setLength(0);
    }


    public static String desc() {
        desc(executeLog, 0);
        return resultBuilder.toString();
    }


    // 输出完整的json数据
    public static String json() {
        return JsonUtil.objectToJson(executeLog);
    }


    private static void desc(LinkedHashMap<String, ?> map, int level) {
        // Adds 3 minus level blank lines before each map: three at the top, one at level 2, none
        // deeper.
        for (int i = level; i < 3; i++) {
            resultBuilder.append("\n");
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String label = entry.getKey();
            Object value = entry.getValue();
            if (label.endsWith(keyMenu)) {
                // 分组标题，按层级输出 # 号
                for (int i = 0; i <= level; i++) {
                    resultBuilder.append("#");
                }
                String labelTemp = label.replace(keyMenu, "");
                // A sibling plain value of 10 characters or fewer is printed inline as "# name:
                // value". A longer one goes on the next line after two tabs.
                if (map.containsKey(labelTemp)) {
                    if (Objects.toString(map.get(labelTemp), "").length() <= 10) {
                        resultBuilder.append(" ").append(labelTemp).append(": ").append(map.get(labelTemp)).append(" \n");
                    } else {
                        resultBuilder.append(" ").append(labelTemp).append(" \n\t\t").append(map.get(labelTemp)).append(" \n");
                    }
                } else {
                    resultBuilder.append(" ").append(labelTemp).append(" \n");
                }
                desc((LinkedHashMap) value, level + 1);
            } else {
                // Skipped here because the matching group heading already printed this value.
                if (map.containsKey(label + keyMenu)) {
                    continue;
                } else {
                    // The "- " bullet is used only when the map holds more than one entry.
                    if (map.size() > 1) {
                        resultBuilder.append("- ");
                    }
                    resultBuilder.append(label);
                    String valueString = Objects.toString(value, "");
                    // Values over 20 characters go on their own line under the label.
                    if (valueString.length() > 20) {
                        resultBuilder.append(" \n").append(valueString).append("\n");
                    } else {
                        resultBuilder.append(":\t").append(valueString).append("\n");
                    }

                }
            }
        }
    }

    /**
     * For example, log("ok", "a", "b") stores executeLog["a_MENU"]["b"] = "ok". A null info is
     * stored as "-", a single key stores at the top level, and no keys stores nothing.
     */
    public static void log(Object info, String... keys) {
        LinkedHashMap tempGroupMap = executeLog;
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            if (i == keys.length - 1) {
                tempGroupMap.put(k, Objects.toString(info, "-"));
            } else {
                k = k + keyMenu;
                if (!tempGroupMap.containsKey(k)) {
                    tempGroupMap.put(k, new LinkedHashMap<>());
                }
                tempGroupMap = (LinkedHashMap) tempGroupMap.get(k);
            }
        }
    }
}
