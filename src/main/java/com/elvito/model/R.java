package com.elvito.model;

import com.elvito.enums.CodeEnum;
import com.elvito.enums.ResultEnum;

import java.io.Serializable;

public class R<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    // 返回前端是否成功标识
    private boolean success;
    // 结果代码
    private String code;
    // 展示给用户的消息
    private String message;
    private String businessId;
    // 返回的数据
    private T data;
    // 展示给用户的消息的动态参数
    private String[] msgArgs;


    public static <T> R<T> success() {
        return build(null, true, ResultEnum.SUCCESS.getCode(), ResultEnum.SUCCESS.getMsg());
    }

    public static <T> R<T> success(String code, String message, String... msgArgs) {
        return build(null, true, code, message, msgArgs);
    }

    public static <T> R<T> success(T data) {
        return build(data, true, ResultEnum.SUCCESS.getCode(), ResultEnum.SUCCESS.getMsg());
    }

    public static <T> R<T> success(T data, String code, String message, String... msgArgs) {
        return build(data, true, code, message, msgArgs);
    }

    public static <T> R<T> fail(String message) {
        return build(null, false, ResultEnum.FAIL.getCode(), message);
    }

    public static <T> R<T> fail(String code, String message, String... args) {
        return build(null, false, code, message, args);
    }

    public static <T> R<T> fail(T data, String code, String message, String... args) {
        return build(data, false, code, message, args);
    }

    public static <T> R<T> success(CodeEnum codeEnum, String... args) {
        return success(null, codeEnum.getCode(), codeEnum.getMsg(), args);
    }

    public static <T> R<T> success(T data, CodeEnum codeEnum, String... args) {
        return success(data, codeEnum.getCode(), codeEnum.getMsg(), args);
    }

    public static <T> R<T> fail(CodeEnum codeEnum, String... args) {
        return fail(null, codeEnum.getCode(), codeEnum.getMsg(), args);
    }

    public static <T> R<T> fail(T data, CodeEnum codeEnum, String... args) {
        return fail(data, codeEnum.getCode(), codeEnum.getMsg(), args);
    }

    private static <T> R<T> build(T data, boolean success, String code, String message, String... args) {
        R<T> apiResult = new R<T>();
        apiResult.setSuccess(success);
        apiResult.setCode(code);
        apiResult.setMessage(message);
        apiResult.setBusinessId("");
        apiResult.setData(data);
        apiResult.setMsgArgs(args);
        return apiResult;
    }

    public R setBusinessId(String businessId) {
        this.businessId = businessId;
        return this;
    }


    public boolean isSuccess() {
        return success;
    }

    public R setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getCode() {
        return code;
    }

    public R setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public R setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getBusinessId() {
        return businessId;
    }

    public T getData() {
        return data;
    }

    public R setData(T data) {
        this.data = data;
        return this;
    }

    public String[] getMsgArgs() {
        return msgArgs;
    }

    public R setMsgArgs(String[] msgArgs) {
        this.msgArgs = msgArgs;
        return this;
    }
}
