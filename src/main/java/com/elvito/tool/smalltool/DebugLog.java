/*
 * Prints numbered debug entries to standard output, each title wrapped in ANSI colour codes. The
 * one-argument log finds its caller by walking the current stack trace past frames whose class
 * name contains "DebugLog". It builds a title such as "Foo.run_42" from that frame. It then reads
 * the caller's source file to recover the argument text and a nearby // comment. Source files are
 * located through a list of the project's .java paths, built on first use and then cached. The
 * numbering counter is static, so both log methods share one sequence for the whole process.
 */
package com.elvito.tool.smalltool;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReUtil;

import com.elvito.tool.OSUtil;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebugLog{

    private static final Logger log = LoggerFactory.getLogger(DebugLog.class);

    /**
     * Starts at 1 and is incremented by every log call, so the first entry prints as "1. title".
     */
    private static Integer index = 1;


    /**
     * 打印键值
     *
     * @param title   键
     * @param content 值
     */
    public static void log(String title, Object content) {
        // The escape 31;1;3 selects red, bold and italic, and 0 resets the style so the content
        // prints plainly.
        System.out.println("\033[31;1;3m" + (index++) + ". " + title + "\033[0m");
        System.out.println(content);
    }

    /**
     * 打印对象，自动获取键
     *
     * @param content 值
     */
    public static void log(Object content) {
        Pair<String, String> pair = stackTraceRow();
        String title = pair.getLeft();
        String nearComment = pair.getRight();
        System.out.println("\033[31;1;3m" + (index++) + ". " + title + "\033[0m");
        if (StringUtils.isNotEmpty(nearComment)) {
            // The near comment is tab-indented in dim (2), white (37), italic text.
            System.out.println("\033[37;2;3m\t" + nearComment + "\033[0m");
        }
        System.out.println(content);
    }


    /**
     * Returns the pair (title, near comment) for the first frame whose class name lacks
     * "DebugLog". This skips every frame of this class, and also any caller class whose name
     * merely contains that text. If no frame qualifies, it returns two empty strings.
     */
    private static Pair<String, String> stackTraceRow() {
        String previousRowCode = "";
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (!stackTraceElement.getClassName().contains("DebugLog")) {
                String comment = nearComment(stackTraceElement);
                previousRowCode = StringUtils.remove(stackTraceElement.getFileName(), ".java") + "." + stackTraceElement.getMethodName() + "_" + stackTraceElement.getLineNumber();
                return Pair.of(previousRowCode, comment);
            }
        }
        return Pair.of("", "");
    }


    private static String nearComment(StackTraceElement stackTraceElement) {
        try {
            // For a frame printed as "com.a.Foo.run(Foo.java:42)", this yields "Foo", and the next
            // pattern yields the package "com.a", which becomes "com/a" on Unix.
            String javaFileName = ReUtil.get("\\((.*).java", stackTraceElement.toString(), 1);
            String pkg = ReUtil.get("(.*)." + javaFileName + ".+\\(", stackTraceElement.toString(), 1);
            String packagePath = StringUtils.replace(pkg, ".", File.separator);
            String javaPath = File.separator + javaFileName + ".java";
            // Takes the first cached path that contains the package directory and ends with
            // "/Foo.java"; if none matches, the result is "".
            String fullPath = getProjectJavaPaths().stream().filter(f -> f.contains(packagePath) && f.endsWith(javaPath)).findFirst().orElse(null);
            if (StringUtils.isNotEmpty(fullPath)) {
                List<String> lines = FileUtil.readLines(fullPath, Charset.defaultCharset());
                String comment = "";
                for (int i = stackTraceElement.getLineNumber() - 1; i >= 0 && i > stackTraceElement.getLineNumber() - 5; i--) {
                    String line = lines.get(i).trim();
                    if (line.startsWith("//")) {
                        comment = StringUtils.remove(line, "//");
                    }
                    if (StringUtils.isEmpty(line)) {
                        break;
                    }
                }
                // Strips the call wrapper, semicolons and all whitespace, so
                // "DebugLog.log(user);" becomes "user".
                String paramName = StringUtils.replaceEach(lines.get(stackTraceElement.getLineNumber() - 1), new String[]{"DebugLog.log(", ";", "\t", " "}, new String[]{"", "", "", ""});
                // Drops the single ")" left over from the log( call.
                paramName = StringUtils.removeEnd(paramName, ")");
                // Comments longer than 20 characters move to their own line. A "\t//" suffix is
                // added even when no comment was found.
                if (comment.length() > 20) {
                    comment = "\n\t//" + comment;
                } else {
                    comment = "\t//" + comment;
                }
                return paramName + comment;
            } else {
                return "";
            }
        } catch (Exception e) {
            System.out.println("comment error:" + e.getMessage());
        }
        return "";
    }

    private static List<String> PROJECT_JAVA_PATHS = null;

    /**
     * The class lock makes the one-time scan of the project root run once. Files created after
     * that scan are never seen.
     */
    private static synchronized List<String> getProjectJavaPaths() {
        if (PROJECT_JAVA_PATHS == null) {
            PROJECT_JAVA_PATHS = FileUtil.loopFiles(OSUtil.getProjectPathRoot(), f -> f.getName().endsWith(".java")).stream().map(f -> FileUtil.getAbsolutePath(f)).collect(Collectors.toList());
        }
        return PROJECT_JAVA_PATHS;
    }
}
