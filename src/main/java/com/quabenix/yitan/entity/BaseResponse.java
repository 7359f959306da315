/*
 * Generic holder filled by JSON parsing through its setters; T is the type of the data field, so
 * one class serves every endpoint.
 */
package com.quabenix.yitan.entity;

/**
 * Envelope of every backend reply: {"code":200,"message":"ok","data":...}. A 401 reply arrives
 * with HTTP status 401 and this same JSON in the error body.
 */
public class BaseResponse<T> {

    /**
     * The backend's status, separate from the HTTP status; isSuccess looks at nothing else.
     */
    private int code;
    private String message;
    private T data;

    /**
     * Only code 200 counts as success; a freshly built instance (code 0) does not.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
