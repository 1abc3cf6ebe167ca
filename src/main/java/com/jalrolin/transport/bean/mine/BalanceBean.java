/*
 * Holds balance, drawAmounts and lockAmounts as read-only strings, null until filled; parse them
 * before arithmetic.
 */
package com.jalrolin.transport.bean.mine;

public class BalanceBean {
    private String balance;
    private String drawAmounts;
    private String lockAmounts;

    public String getBalance() { return balance; }
    public String getDrawAmounts() { return drawAmounts; }
    public String getLockAmounts() { return lockAmounts; }
}
