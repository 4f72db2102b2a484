/*
 * Walks one request through the library. Values go into the per-thread UserSession. A greeting is
 * loaded into the shared LocalCache under a key built from the user id, wrapped in a success R and
 * printed as JSON. A BizException is then turned into a failed R and printed, and the session is
 * cleared at the end.
 */
package com.elvito;

import com.elvito.enums.ResultEnum;
import com.elvito.model.BizException;
import com.elvito.model.R;
import com.elvito.model.UserSession;
import com.elvito.tool.JsonUtil;
import com.elvito.tool.LocalCache;

/**
 * 示例：一个服务处理请求时如何使用本库
 */
public class Example {

    public static void main(String[] args) {
        // 请求进入时写入上下文
        UserSession.setToken("abc");
        UserSession.setUserId("1001");
        UserSession.setUserName("Alice");

        // 只加载一次的数据
        String greeting = LocalCache.defaultInstance().get("greeting:" + UserSession.getUserId(), () -> "Hello, " + UserSession.getUserName());
        R<String> ok = R.success(greeting);
        System.out.println(JsonUtil.objectToJson(ok));

        // 业务异常转成失败结果
        R<Object> fail;
        try {
            throw new BizException(ResultEnum.A0410, "userId");
        } catch (BizException e) {
            fail = R.fail(e.getCode(), e.getMessage(), e.getArgs());
        }
        System.out.println(JsonUtil.objectToJson(fail));

        // 请求结束时清理
        UserSession.clear();
    }
}
