package com.jalrolin.transport.bean.content;

public class AgreeState {
    /** "W": waiting for an answer, "Y": agreed. */
    public static boolean isAgree(String sts) { return "Y".equals(sts); }
}
