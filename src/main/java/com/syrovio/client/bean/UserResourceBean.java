/*
 * Request holder pairing a credit amount and a type string with a source id and an int array code.
 * srcType is not a constructor argument but comes from StringDecoder.
 */
package com.syrovio.client.bean;

import unnamed.StringDecoder;

public class UserResourceBean {

    private int credit;
    private String type;
    private String srcId;
    private String srcType;
    private int[] code;

    public UserResourceBean(int credit, String type, String srcId, int[] code) {
        this.credit = credit;
        this.type = type;
        this.srcType = StringDecoder.decode("","");
        this.srcId = srcId;
        // The code array is stored by reference, so the caller and this bean share one array.
        this.code = code;
    }

    public int[] getCode() {
        return code;
    }

    public int getCredit() {
        return credit;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getType() {
        return type;
    }

    public void setCode(int[] code) {
        this.code = code;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
