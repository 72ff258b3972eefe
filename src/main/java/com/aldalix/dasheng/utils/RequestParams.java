package com.aldalix.dasheng.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口参数信息
 * 定义通信头 和 通信体 参数
 */

public class RequestParams {

    /**
     * 通信头
     *
     * @param ptoken 未使用
     * @return 通信头参数
     */
    public static Map getHeaderParamsMap(String ptoken) {
        // Always returns a new empty mutable map. ptoken is not read.
        Map<String, Object> headerMap;
        headerMap = new HashMap<>();
        return headerMap;
    }

    /**
     * 适配服务器的参数
     *
     * @param header 通信头
     * @param body   业务请求体
     * @return 服务器请求参数
     */
    public static Map getServiceParamsMap(Map<String, Object> header, Map<String, Object> body) {
        // Wraps the request as {"header": header, "body": body}. Null arguments are stored as null
        // values.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("header", header);
        resultMap.put("body", body);
        return resultMap;
    }
}
