package com.jalrolin.transport.bean.base;

public class CheckPayPasswordBean {
    private String payPasswordState;

    /** Whether the user has set a pay password ("Y"). */
    public boolean isSet() { return "Y".equals(payPasswordState); }
}
