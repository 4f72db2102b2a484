/*
 * Lists the result codes, each with a module tag, code, short message and description, and indexes
 * them by code. The static block fills CODE_ENUMS once at class load from values(), and findByCode
 * reads from it.
 */
package com.elvito.enums;

import java.util.HashMap;
import java.util.Map;

public enum ResultEnum implements CodeEnum {
    SUCCESS("ep", "0", "处理成功", "正确执行后的返回"),
    FAIL("ep", "-1", "处理失败", "处理失败后的返回"),
    A0312("ep", "A0312", "无权限使用 API", ""),
    A0341("ep", "A0341", "RSA 签名错误", ""),
    A0400("ep", "A0400", "用户请求参数错误", "二级宏观错误码"),
    A0410("ep", "A0410", "请求必填参数为空", ""),
    A0413("ep", "A0413", "缺少时间戳参数", ""),
    A0415("ep", "A0415", "时间戳参数已过期", ""),
    B0001("ep", "B0001", "系统执行出错", "一级宏观错误码"),
    B0100("ep", "B0100", "系统执行超时", "二级宏观错误码"),
    B0200("ep", "B0200", "异常数据", "二级宏观错误码"),
    B0300("ep", "B0300", "内部逻辑错误", "二级宏观错误码"),
    C0001("ep", "C0001", "调用第三方服务出错", "一级宏观错误码"),
    C0231("ep", "C0231", "加锁超时", ""),
    C0251("ep", "C0251", "数据库类型未知", ""),;

    private String module;
    private String code;
    private String msg;
    private String descript;


    /**
     * Keyed by code. All 15 codes differ, so each constant has its own entry. getCodeEnums returns
     * this same mutable map, so a caller's changes also affect findByCode.
     */
    private static Map<String, ResultEnum> CODE_ENUMS = new HashMap<>();

    static {
        for (ResultEnum errorEnum : ResultEnum.values()) {
            CODE_ENUMS.put(errorEnum.code, errorEnum);
        }
    }

    public String getModule() {
        return module;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDescript() {
        return descript;
    }

    public static Map<String, ResultEnum> getCodeEnums() {
        return CODE_ENUMS;
    }

    ResultEnum(String module, String code, String msg, String descript) {
        this.module = module;
        this.code = code;
        this.msg = msg;
        this.descript = descript;
    }

    /**
     * Null gives FAIL, but a code missing from the map gives null; for example, "A0410" gives
     * A0410 and "X" gives null.
     */
    public static ResultEnum findByCode(String code) {
        if (code == null)
            return ResultEnum.FAIL;
        return CODE_ENUMS.get(code);
    }
}
