/*
 * The outer class has no members; its nested RowsBean carries one card's bankTypeName, bankNoHind,
 * bankTypeIcon and bankTypeColour strings, each read-only through a getter and null until filled.
 */
package com.jalrolin.transport.bean.mine;

public class BankCarListBean {

    public static class RowsBean {
        private String bankTypeName;
        private String bankNoHind;
        private String bankTypeIcon;
        private String bankTypeColour;

        public String getBankTypeName() { return bankTypeName; }
        public String getBankNoHind() { return bankNoHind; }
        public String getBankTypeIcon() { return bankTypeIcon; }
        public String getBankTypeColour() { return bankTypeColour; }
    }
}
