/*
 * Contract for result-code enums, a code plus its message, read by BizException and R.
 */
package com.elvito.enums;

public interface CodeEnum {

    String getCode();

    String getMsg();
}
