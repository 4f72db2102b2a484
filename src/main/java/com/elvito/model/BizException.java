/*
 * Carries a result code, optional message arguments and a return object alongside the usual
 * exception message. Each constructor sets both the superclass message and the message field. When
 * no code is given, the code defaults to FAIL's "-1". getExceptionMsg turns any throwable into a
 * short text, and the printStackTrace and getStackTrace overrides route output through
 * ErrorMsgUtil.
 */
package com.elvito.model;

import com.elvito.enums.CodeEnum;
import com.elvito.enums.ResultEnum;
import com.elvito.tool.ErrorMsgUtil;

import java.util.Arrays;

import lombok.Data;

import org.apache.commons.lang3.exception.ExceptionUtils;

@Data
public class BizException extends RuntimeException {
    private static final long serialVersionUID = -5294286885609304372L;

    private String code;
    private Object returnObj;
    private String message;
    private String[] args;


    public BizException(String message) {
        super(message);
        this.message = message;
        this.code = ResultEnum.FAIL.getCode();
    }

    /**
     * The args array fills message placeholders for callers such as R's msgArgs; with no varargs,
     * it is an empty array, not null.
     */
    public BizException(String code, String message, String... args) {
        super(message);
        this.message = message;
        this.code = code;
        this.args = args;
    }

    public BizException(String code, String message, Throwable cause, String... args) {
        super(message, cause);
        this.message = message;
        this.code = code;
        this.args = args;
    }

    public BizException(CodeEnum code, String... args) {
        super(code.getMsg());
        this.message = code.getMsg();
        this.code = code.getCode();
        this.args = args;
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
        this.code = ResultEnum.FAIL.getCode();
    }

    /**
     * The message is copied from the cause, so cause must not be null.
     */
    public BizException(Throwable cause) {
        super(cause);
        this.message = cause.getMessage();
        this.code = ResultEnum.FAIL.getCode();
    }

    /**
     * When the root cause yields at least two lines, commons-lang returns its header line first
     * and its top frame second, and these are joined with ":". Otherwise the "ClassName: message"
     * text is used, cut to its first 5000 characters.
     */
    public static String getExceptionMsg(Throwable th) {
        String[] rootCauseStackTrace = ExceptionUtils.getRootCauseStackTrace(th);
        String errorMsg = null;
        if (rootCauseStackTrace != null && rootCauseStackTrace.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(rootCauseStackTrace[0]);
            sb.append(":");
            sb.append(rootCauseStackTrace[1]);
            errorMsg = sb.toString();
        } else {
            errorMsg = ExceptionUtils.getMessage(th);
            if (errorMsg.length() > 5000) {
                errorMsg = errorMsg.substring(0, 5000);
            }
        }
        return errorMsg;
    }

    /**
     * Prints only ErrorMsgUtil's rendering of this exception to standard error, instead of the
     * default full trace.
     */
    @Override
    public void printStackTrace() {
        System.err.println(ErrorMsgUtil.getMessage(this));
    }

    /**
     * Returns whatever ErrorMsgUtil.getStackTrace makes of the frames captured by Throwable.
     */
    @Override
    public StackTraceElement[] getStackTrace() {
        return ErrorMsgUtil.getStackTrace(super.getStackTrace());
    }
}
