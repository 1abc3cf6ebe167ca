/*
 * The outer class is empty; RowsBean holds one bank type's id, name and icon strings, read-only
 * through getters.
 */
package com.jalrolin.transport.bean.mine;

public class BankCardTypeBean {

    public static class RowsBean {
        private String bankId;
        private String bankName;
        private String bankIcon;

        public String getBankId() { return bankId; }
        public String getBankName() { return bankName; }
        public String getBankIcon() { return bankIcon; }
    }
}
