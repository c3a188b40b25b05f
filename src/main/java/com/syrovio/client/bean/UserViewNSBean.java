/*
 * Request holder with a source id, an int currSubs and a srcType that the constructor fills from
 * StringDecoder. The setters overwrite any field with no checks.
 */
package com.syrovio.client.bean;

import unnamed.StringDecoder;

public class UserViewNSBean {

    private int currSubs;
    private String srcId;
    private String srcType;

    /**
     * Takes srcId first and currSubs second; srcType cannot be passed in and can only be replaced
     * later through setSrcType.
     */
    public UserViewNSBean(String srcId, int currSubs) {
        this.srcType = StringDecoder.decode("","");
        this.srcId = srcId;
        this.currSubs = currSubs;
    }

    public int getCurrSubs() {
        return currSubs;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setCurrSubs(int currSubs) {
        this.currSubs = currSubs;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }
}
