/*
 * Holds a reply made of a numeric code, an info message and a single AvatarItemBean as data. It
 * has only plain accessors and no JSON code of its own.
 */
package com.syrovio.client.bean;

public class AvatarDetailBean {

    private int code;
    private AvatarItemBean data;
    private String info;

    public int getCode() {
        return code;
    }

    public AvatarItemBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AvatarItemBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
