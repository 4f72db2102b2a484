/*
 * Classifies a Throwable by searching it and its cause chain, either for a duplicate-key
 * SQLException or for an I/O exception type.
 */
package com.elvito.tool;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;

/**
 * 异常分类工具类（适配sql语句重复主键错误）
 */
public class ErrorClassifyUtil {

    /**
     * 判断是否为MySQL主键/唯一键重复错误
     * @param e 捕获的异常
     * @return true-主键重复错误，false-其他错误
     */
    public static boolean isDuplicateEntryError(Throwable e) {
        if (e == null) {
            return false;
        }

        // 场景1：直接是SQLException
        if (e instanceof SQLException) {
            SQLException sqlException = (SQLException) e;
            // MySQL主键重复错误码固定为1062
            if (sqlException.getErrorCode() == 1062) {
                return true;
            }
            // 兼容部分非MySQL标准实现，通过错误信息判断
            if (sqlException.getMessage() != null && sqlException.getMessage().contains("Duplicate entry")) {
                return true;
            }
        }

        // 场景2：异常被嵌套（如其他异常包装SQLException）
        return isDuplicateEntryError(e.getCause());
    }

    /**
     * 判断是否为网络相关错误
     * @param e 捕获的异常
     * @return true-网络错误，false-其他错误
     */
    public static boolean isNetworkError(Throwable e) {
        if (e == null) return false;

        // 遍历异常链（原始异常 + 所有cause），避免漏判嵌套异常
        Throwable current = e;
        while (current != null) {
            // 匹配网络相关异常类型
            if (current instanceof UnknownHostException  // 主机名解析失败
                    || current instanceof ConnectException // 连接被拒绝
                    || current instanceof SocketException  // 套接字异常
                    || current instanceof SocketTimeoutException // 套接字超时
                    || current instanceof IOException // 底层IO异常
                    ) {
                return true;
            }

            // 继续向上遍历cause
            current = current.getCause();
        }
        return false;
    }
}
