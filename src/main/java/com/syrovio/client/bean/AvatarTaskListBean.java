/*
 * Same shape as AvatarDetailBean, but data is a list of AvatarItemBean. getData returns the stored
 * list itself, so changes made to it also change this bean.
 */
package com.syrovio.client.bean;

import java.util.List;

public class AvatarTaskListBean {

    private int code;
    private List<AvatarItemBean> data;
    private String info;

    public int getCode() {
        return code;
    }

    public List<AvatarItemBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<AvatarItemBean> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
