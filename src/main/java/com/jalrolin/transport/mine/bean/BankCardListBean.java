/*
 * Models a bank card list answer on top of RxBaseM. data wraps a rows list, and each row describes
 * one card in string fields only.
 */
package com.jalrolin.transport.mine.bean;

import com.jalrolin.transport.utils.rxhttp.RxBaseM;

import java.util.List;

public class BankCardListBean extends RxBaseM {
    /**
     * Nothing in this class assigns data or the row fields, so any getter returns null unless
     * whatever builds the object set it.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() { return rows; }

        /**
         * Every value, amount included, is kept as a string, so callers parse numbers themselves.
         */
        public static class RowsBean {
            private String cardId;
            private String bankNo;
            private String idCard;
            private String custName;
            private String amount;
            private String bankTypeName;
            private String bankTypeIcon;
            private String bankTypeColour;
            private String defaults;

            public String getCardId() { return cardId; }
            public String getBankNo() { return bankNo; }
            public String getIdCard() { return idCard; }
            public String getCustName() { return custName; }
            public String getAmount() { return amount; }
            public String getBankTypeName() { return bankTypeName; }
            public String getBankTypeIcon() { return bankTypeIcon; }
            public String getBankTypeColour() { return bankTypeColour; }
            public String getDefaults() { return defaults; }
        }
    }
}
