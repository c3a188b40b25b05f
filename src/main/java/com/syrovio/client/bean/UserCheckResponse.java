/*
 * Plain holder for a reply made of an int code, a text info and a nested data object. Each field
 * has a getter and setter with no checks, so any value, null included, is stored as given.
 */
package com.syrovio.client.bean;

public class UserCheckResponse {

    private int code;
    private UserCheckData data;
    private String info;

    public int getCode() {
        return code;
    }

    public UserCheckData getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserCheckData data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Nested payload carrying two ints, the check-in day and a credit count; both start at 0 until
     * set.
     */
    public static class UserCheckData {

        private int checkinDay;
        private int credit;

        public int getCheckinDay() {
            return checkinDay;
        }

        public int getCredit() {
            return credit;
        }

        public void setCheckinDay(int checkinDay) {
            this.checkinDay = checkinDay;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }
    }
}
