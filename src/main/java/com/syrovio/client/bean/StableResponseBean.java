/*
 * Holds only a reply's code and info text, each with a plain getter and setter and no checks.
 */
package com.syrovio.client.bean;

public class StableResponseBean {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
