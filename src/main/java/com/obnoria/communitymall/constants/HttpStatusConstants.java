/*
 * Each constant pairs an error marker, such as an exception class name or an "HTTP nnn" status
 * text, with a user-facing Chinese message. Both are read through getState and getMsg.
 */
package com.obnoria.communitymall.constants;

/**
 * 请求错误信息
 */
public enum HttpStatusConstants {
    FAIL_TIMEOUT("failed to connect", "请求超时，请刷新重试"),
    FAIL_JSON_PARSE_ERROR("JsonSyntaxException", "JSON数据解析异常"),
    FAIL_UNKNOWN_HOST("UnknownHostException","请检查网络连接"),
    FAIL_400("HTTP 400", "无效的请求"),
    FAIL_401("HTTP 401", "您的账号正在别处登录，请重新登录"),
    FAIL_441("HTTP 441", "您的账号已被冻结，请联系客服"),
    FAIL_404("HTTP 404", "请检查路径"),
    FAIL_411("HTTP 411", "非法请求"),
    FAIL_413("HTTP 413", "请求实体过大"),
    FAIL_500("HTTP 500", "请检查网络连接"),
    FAIL_502("HTTP 502", "服务器维护中..."),
    FAIL_504("HTTP 504", "请检查网络连接"),
    FAIL_SOCKET_TIMEOUT("SocketTimeoutException", "连接超时"),
    FAIL("9999","连接超时");

    HttpStatusConstants(String state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    String state;
    String msg;

    public String getState() {
        return state;
    }

    /**
     * Each enum constant is a single shared instance, so a value set here is seen by every user of
     * that constant for the rest of the process.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
