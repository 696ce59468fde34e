/*
 * Gson fills the three private fields by name from the reply; success means the code equals 200.
 */
package com.common.myapplibrary.gson;

/**
 * The server's reply envelope: {"code": 200, "msg": "...", "data": ...}.
 */
public class HttpResult<T> {
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // A reply without a code leaves it at 0, which counts as failure.
        return code == SUCCESS_CODE;
    }

    /**
     * The code as text, for callers that compare it with "200".
     */
    public String getState() {
        return String.valueOf(code);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
