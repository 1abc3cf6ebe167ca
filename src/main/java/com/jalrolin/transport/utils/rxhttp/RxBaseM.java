/*
 * Holds a plain answer's code and message; a null or any other code makes isOk false.
 */
package com.jalrolin.transport.utils.rxhttp;

/**
 * Plain RxHttp answer: code "1" is success.
 */
public class RxBaseM {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return "1".equals(code);
    }
}
