/*
 * Shortens error output to the frames that matter: registered package prefixes, cut to six
 * characters, mark application frames, and both methods keep the top frame plus the first matching
 * frame. The prefix set is static and shared by all callers.
 */
package com.elvito.tool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ErrorMsgUtil {

    /**
     * Compared on the first six characters only, so registering "com.elvito.tool" matches any class
     * starting with "com.el".
     */
    private static Set<String> customPackagePrefixes = new HashSet<>();

    public static void addCustomPackagePrefix(String customPackagePrefix){
        customPackagePrefixes.add(formatPackage(customPackagePrefix));
    }

    /**
     * The message comes from the direct cause when one exists, but frames come from e itself. With
     * "com.el" registered and a library frame on top, the result is the message, that top frame
     * and the first com.el frame, each on its own "\tat" line.
     */
    public static String getMessage(Throwable e){
        String errorMsg = e.getCause()==null ? e.getMessage() : e.getCause().getMessage();

        for(StackTraceElement traceElement:e.getStackTrace()){
            String stackPkg = formatPackage(traceElement.getClassName());
            if(customPackagePrefixes.contains(stackPkg)) {
                if(traceElement.equals(e.getStackTrace()[0])){
                    return errorMsg + "\n\tat " + traceElement;
                }
                return errorMsg + "\n\tat " + e.getStackTrace()[0] + "\n\tat " + traceElement;
            }
        }
        // With no matching frame, only the message is returned.
        return errorMsg;
    }

    /**
     * Frames [lib1, lib2, app] give [lib1, app]; a matching first frame is returned alone; with no
     * match the input array itself comes back.
     */
    public static StackTraceElement[] getStackTrace(StackTraceElement[] stackTraceElementsOri){
        List<StackTraceElement> stackTraceElements = new ArrayList<>();
        boolean hasTopFrame = false;
        for(StackTraceElement traceElement:stackTraceElementsOri){
            String stackPkg = formatPackage(traceElement.getClassName());
            if(customPackagePrefixes.contains(stackPkg)) {
                stackTraceElements.add(traceElement);
                return stackTraceElements.toArray(new StackTraceElement[stackTraceElements.size()]);
            }else if(!hasTopFrame){
                hasTopFrame = true;
                stackTraceElements.add(traceElement);
            }
        }
        // 未能找到
        return stackTraceElementsOri;
    }


    /**
     * Names of six characters or fewer are kept whole.
     */
    private static String formatPackage(String pkg){
        // Example: "com.elvito.tool.BeanUtil" becomes "com.el".
        return pkg.length()<=6 ? pkg : StringUtils.substring(pkg,0,6);
    }
}
