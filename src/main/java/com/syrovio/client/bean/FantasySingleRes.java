/*
 * Holds the response to a single-generation request: a status code, an info message, and data
 * giving the id, a credit count and a limited flag, read from JSON by field name.
 */
package com.syrovio.client.bean;

public class FantasySingleRes {
    private int code;
    private ResponseV2Data data;
    private String info;

    public int getCode() {
        return this.code;
    }

    public ResponseV2Data getData() {
        return this.data;
    }

    public String getInfo() {
        return this.info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ResponseV2Data data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Gson fills these fields from JSON keys credit, id and limited. Any key that is missing keeps
     * its default of 0, null or false.
     */
    public static class ResponseV2Data {
        private int credit;
        private String id;
        private boolean limited;

        public int getCredit() {
            return this.credit;
        }

        public String getId() {
            return this.id;
        }

        public boolean isLimited() {
            return this.limited;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLimited(boolean limited) {
            this.limited = limited;
        }
    }
}
