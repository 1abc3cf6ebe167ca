package com.jalrolin.base.bean;

/**
 * Server answer without data: {code, msg}. Code 1 is the server's success code.
 */
public class ResponseNoData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return code == 1;
    }
}
