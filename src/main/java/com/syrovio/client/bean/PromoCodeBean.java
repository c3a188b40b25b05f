/*
 * Response holder with an int code, an info string and a data object whose only field is an
 * integer credit amount.
 */
package com.syrovio.client.bean;

public class PromoCodeBean {
    private PromoCredit data;
    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public PromoCredit getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PromoCredit data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    /**
     * Nested payload reached through getData(). getData() returns null until a PromoCredit is set,
     * so check it before reading the credit.
     */
    public static class PromoCredit {
        private int credit;

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

    }

}
