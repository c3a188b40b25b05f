/*
 * Carries a purchase reply as a code, an info text and a nested PurchaseData holding a credit
 * amount and a card id; every member is a plain getter or setter with no checks.
 */
package com.syrovio.client.bean;

public class ChatCardPurchaseResponseBean {

    private int code;
    private String info;
    /**
     * Stays null until setData runs, so a reader of getData().getCredit() must check for null
     * first.
     */
    private PurchaseData data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public PurchaseData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(PurchaseData data) {
        this.data = data;
    }

    public static class PurchaseData {

        private int credit;
        private String cardId;

        public int getCredit() {
            return credit;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
    }
}
