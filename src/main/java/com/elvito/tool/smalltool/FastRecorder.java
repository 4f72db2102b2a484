/*
 * Keeps string key/value pairs for a named recorder in "<name>.config" under the project root, one
 * "key=value" per line. Each getInstance call returns a new instance with its own in-memory map.
 * The first read or write loads the file into that map. Every write then rewrites the whole file
 * from the map, in HashMap iteration order.
 */
package com.elvito.tool.smalltool;

import cn.hutool.core.io.FileUtil;

import com.elvito.tool.OSUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 简单的键值记录器，保存在项目根目录下的 .config 文件中
 */
public class FastRecorder {
    private String recorderName;

    public static FastRecorder getInstance(String name) {
        FastRecorder fastRecorder = new FastRecorder();
        fastRecorder.recorderName = name;
        return fastRecorder;
    }

    boolean isInited = false;

    public String read(String key) {
        if (!isInited) {
            isInited = true;
            reload();
        }
        // A key that is absent returns "" rather than null.
        return properties.getOrDefault(key, "");
    }

    public synchronized boolean write(String key, String value) {
        // 先加载已有内容，避免写入时覆盖文件中的其他键
        if (!isInited) {
            isInited = true;
            reload();
        }
        properties.put(key, value);
        flush();
        return true;
    }

    Map<String, String> properties = new HashMap<>();
    String splitter = "=";

    /**
     * Creates an empty file when none exists. An IOException is printed, and the path is still
     * returned.
     */
    private synchronized String path() {
        String path = OSUtil.getProjectPathRoot() + File.separator + recorderName + ".config";
        if (!new File(path).exists()) {
            try {
                new File(path).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private synchronized void reload() {
        List<String> lines = FileUtil.readUtf8Lines(path());
        for (String line : lines) {
            // Splits at the first "=", so "a=b=c" gives key "a" and value "b=c". A line without
            // "=" becomes a key with an empty value.
            properties.put(StringUtils.substringBefore(line, splitter), StringUtils.substringAfter(line, splitter));
        }
    }

    private synchronized void flush() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            lines.add(entry.getKey() + splitter + entry.getValue());
        }
        // Replaces the file's contents with the current map, so keys that were loaded and not
        // changed are written back.
        FileUtil.writeUtf8Lines(lines, path());
    }

    /**
     * Demo: prints the stored "aa" (empty on first run), writes two keys, then reads "aa" back.
     */
    public static void main(String[] args) {
        FastRecorder clickTimeCounter = FastRecorder.getInstance("clicktimeconter");
        System.out.println(clickTimeCounter.read("aa"));
        clickTimeCounter.write("aa", "aadd1");
        clickTimeCounter.write("bb", "bb1");
        System.out.println(clickTimeCounter.read("aa"));
    }
}
