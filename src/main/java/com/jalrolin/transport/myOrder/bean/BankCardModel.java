/*
 * Response model for a bank card: the inherited status fields plus one DataBean holding the card's
 * id, number, ID number, holder name and amount, all as Strings.
 */
package com.jalrolin.transport.myOrder.bean;

import com.jalrolin.transport.utils.rxhttp.RxBaseM;

public class BankCardModel extends RxBaseM {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String cardId;
        private String bankNo;
        private String idCard;
        private String custName;
        /**
         * Kept as a String, so any arithmetic on it needs the caller to parse it.
         */
        private String amount;

        public String getCardId() { return cardId; }
        public String getBankNo() { return bankNo; }
        public String getIdCard() { return idCard; }
        public String getCustName() { return custName; }
        public String getAmount() { return amount; }
    }
}
