/*
 * Holds the ASCII uppercase letters, lowercase letters and decimal digits as ordered strings of
 * 26, 26 and 10 characters.
 */
package com.elvito.constant;

public class CharConstants {

    public final static String CHAR_UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public final static String CHAR_LOWERCASE = "abcdefghijklmnopqrstuvwxyz";
    public final static String CHAR_NUMBER = "0123456789";

}
