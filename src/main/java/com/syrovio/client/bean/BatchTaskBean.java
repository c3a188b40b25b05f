/*
 * Holds a result made of a numeric code, an info string and a nested data object with an id and an
 * integer credit, through plain getters and setters that do no checking.
 */
package com.syrovio.client.bean;

public class BatchTaskBean {

    private int code;
    private String info;
    private BatchTaskDataBean data;

    public int getCode() {
        return code;
    }

    public BatchTaskDataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BatchTaskDataBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The id stays null and the credit 0 until they are set.
     */
    public static class BatchTaskDataBean {

        private String id;
        private int credit;

        public int getCredit() {
            return credit;
        }

        public String getId() {
            return id;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
