package com.zaldevex.literature.bean;

/**
 * Generic reply envelope: code (as text) and typed data.
 */
public class JsonResult<T> {
    private String code;
    private T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
