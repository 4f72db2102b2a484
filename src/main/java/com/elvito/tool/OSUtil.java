/*
 * Reports the host OS name, version and architecture from JVM system properties, and builds paths
 * for the user home, desktop, class-path root and working directory. Several of these paths are
 * computed on first call and kept in static fields. The desktop path can be preset through
 * setDesktopPath, which then takes precedence over the USERPROFILE lookup. main prints the values
 * as a manual check.
 */
package com.elvito.tool;

import java.io.File;

public final class OSUtil {

    private OSUtil() {
    }

    /**
     * Lowercased once so the is* checks ignore case. For example, "Mac OS X" becomes "mac os x",
     * which contains "mac os".
     */
    private static final String OS_NAME = System.getProperty("os.name").toLowerCase();
    private static final String OS_VERSION = System.getProperty("os.version");
    private static final String OS_ARCH = System.getProperty("os.arch");

    /**
     * 判断当前操作系统是否为 Windows
     * @return 如果当前操作系统为 Windows，返回 true；否则返回 false。
     */
    public static boolean isWindows() {
        return OS_NAME.contains("windows");
    }

    /**
     * 判断当前操作系统是否为 Linux
     * @return 如果当前操作系统为 Linux，返回 true；否则返回 false。
     */
    public static boolean isLinux() {
        return OS_NAME.contains("linux");
    }

    /**
     * 判断当前操作系统是否为 macOS
     * @return 如果当前操作系统为 macOS，返回 true；否则返回 false。
     */
    public static boolean isMacOS() {
        return OS_NAME.contains("mac os");
    }

    /**
     * 获取操作系统的名称
     * @return 操作系统的名称。
     */
    public static String getOsName() {
        // Reads the property afresh with its original casing, unlike the lowercased OS_NAME.
        return System.getProperty("os.name");
    }

    /**
     * 获取操作系统的版本
     * @return 操作系统的版本。
     */
    public static String getOsVersion() {
        return OS_VERSION;
    }

    /**
     * 获取操作系统的架构
     * @return 操作系统的架构。
     */
    public static String getOsArch() {
        return OS_ARCH;
    }

    /**
     * 获取用户的主目录
     * @return  用户的主目录。
     */
    public static File getUserHomeDirectory() {
        return new File(System.getProperty("user.home"));
    }



    /**
     * Null until setDesktopPath stores a value or getDesktopPath computes one.
     */
    private static String DESKTOP_PATH=null;
    public static void setDesktopPath(String desktopPath){
        DESKTOP_PATH=desktopPath;
    }
    /**
     * 获取桌面路径
     * @return 桌面路径
     */
    public static String getDesktopPath() {
        if (DESKTOP_PATH == null) {
            // USERPROFILE is a Windows environment variable. Where it is unset, this throws unless
            // setDesktopPath was called first.
            String userHome = System.getenv("USERPROFILE");
            if (userHome == null) {
                throw new IllegalStateException("Environment variable USERPROFILE is not set!");
            }
            DESKTOP_PATH = new File(userHome, "Desktop").getPath();
        }
        return DESKTOP_PATH;
    }
    public static String getDesktopFile(String fileName){
        // A leading slash or backslash means no separator is added: "/a.xls" gives desktop +
        // "/a.xls", while "aa/a.xls" gives desktop + separator + "aa/a.xls".
        if (fileName.startsWith("\\")||fileName.startsWith("/")){
            return getDesktopPath()+fileName ;
        }else {
            return getDesktopPath()+ File.separator+fileName;
        }
    }


    private static String CLASS_PATH_ROOT=null;
    /**
     * 获取 class 根目录的路径
     * @return  class 根目录的路径
     */
    public static String getClassPathRoot() {
        if (CLASS_PATH_ROOT == null) {
            // getPath returns the URL path, so characters such as spaces stay percent-encoded, for
            // example as %20.
            CLASS_PATH_ROOT = OSUtil.class.getResource("/").getPath();
        }
        return CLASS_PATH_ROOT;
    }

    public static String getClassPathCurrent(Class c) {
        // The empty relative name resolves to the directory of the class's own package, not the
        // class-path root.
        return c.getResource("").getPath();
    }


    private static String PROJECT_PATH_ROOT=null;
    /**
     * 获取 project 根目录的路径
     * @return  project 根目录的路径
     */
    public static String getProjectPathRoot() {
        if (PROJECT_PATH_ROOT == null) {
            // user.dir is the directory the JVM was started from.
            PROJECT_PATH_ROOT = System.getProperty("user.dir");
        }
        return PROJECT_PATH_ROOT;
    }

    public static void main(String[] args) {
        System.out.println(getDesktopFile("aa/a.xls"));
        System.out.println("操作系统名称: " + getOsName());
        System.out.println("操作系统版本: " + getOsVersion());
        System.out.println("操作系统架构: " + getOsArch());
        System.out.println("用户主目录: " + getUserHomeDirectory().getAbsolutePath());

        if (isWindows()) {
            System.out.println("当前系统是 Windows");
        } else if (isLinux()) {
            System.out.println("当前系统是 Linux");
        } else if (isMacOS()) {
            System.out.println("当前系统是 macOS");
        } else {
            System.out.println("当前系统既不是 Windows 也不是 Linux 或 macOS");
        }
    }
}
