/*
 * Carries one telephone string, null until assigned, read through its getter.
 */
package com.jalrolin.transport.bean;

public class SettingBean {
    private String telephone;

    public String getTelephone() { return telephone; }
}
