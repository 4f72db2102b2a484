/*
 * Pairs a yes/no flag with an integer code (1 or 0), a display label and a boolean.
 */
package com.elvito.enums;

public enum YesOrNotEnum {
    /**
     * 是 : 否
     */
    Y(1, "是", true),
    N(0, "否", false);

    /**
     * 构造器
     */
    YesOrNotEnum(Integer code, String message, Boolean bool) {
        this.code = code;
        this.message = message;
        this.bool = bool;
    }

    private final Integer code;

    private final String message;

    private final boolean bool;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBool() {
        return bool;
    }

    /**
     * Falls back to N for null and for every code other than Y's, so 0 and 7 both give N.
     */
    public static YesOrNotEnum get(Integer code) {
        if (code == Y.code) {
            return Y;
        }
        return N;
    }
}
