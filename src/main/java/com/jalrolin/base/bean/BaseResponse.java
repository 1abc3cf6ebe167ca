package com.jalrolin.base.bean;

/**
 * Server answer with data: {code, msg, data}.
 */
public class BaseResponse<T> extends ResponseNoData {
    private T data;

    public T getData() {
        return data;
    }
}
