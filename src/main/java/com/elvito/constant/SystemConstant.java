/*
 * Holds shared string constants: a Redis key separator, the default charset name and two
 * operating-system labels.
 */
package com.elvito.constant;

public class SystemConstant {

    public static final String REDIS_KEY_SPLITER = ":";

    public static final String CHARSET_DEFAULT = "UTF-8";


    //公共
    public static final String OS_LINUX = "LINUX";

    public static final String OS_WINDOWS = "WINDOWS";



}
