/*
 * Checks that OSUtil reports system properties, joins desktop file paths, and finds the class-path
 * and project roots. It also checks that the demo main prints a joined desktop path first and then
 * the OS name.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import java.io.File;

import org.junit.jupiter.api.Test;

class OSUtilTest {

    @Test
    void readsSystemDesktopAndPaths() throws Throwable {
        assertEquals(System.getProperty("os.name"), OSUtil.getOsName());
        assertEquals(System.getProperty("os.arch"), OSUtil.getOsArch());
        assertEquals(System.getProperty("os.version"), OSUtil.getOsVersion());
        assertEquals(new File(System.getProperty("user.home")), OSUtil.getUserHomeDirectory());

        // The path set here is used by the later getDesktopFile calls, including the one in main
        // below.
        OSUtil.setDesktopPath("/desk");
        assertEquals("/desk" + File.separator + "a.xls", OSUtil.getDesktopFile("a.xls"));
        // A name that already starts with a slash is appended as it is, with no separator added.
        assertEquals("/desk/a.xls", OSUtil.getDesktopFile("/a.xls"));

        // The class-path root ends with test-classes/, and the path for a class adds that class's
        // package folders.
        assertTrue(OSUtil.getClassPathRoot().endsWith("/test-classes/"), OSUtil.getClassPathRoot());
        assertTrue(OSUtil.getClassPathCurrent(OSUtilTest.class).endsWith("/com/elvito/tool/"));
        assertEquals(System.getProperty("user.dir"), OSUtil.getProjectPathRoot());

        String out = TestSupport.capture(() -> OSUtil.main(new String[0]));
        // main first prints a desktop path built from the value set above, then the OS name line.
        assertTrue(out.startsWith("/desk" + File.separator + "aa/a.xls\n操作系统名称: " + OSUtil.getOsName()), out);
    }
}
