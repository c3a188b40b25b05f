/*
 * Request holder naming a user by source id, with an optional type string and int array code. Both
 * constructors fill srcType from StringDecoder.
 */
package com.syrovio.client.bean;

import unnamed.StringDecoder;

public class UserFetchBean {

    private String type;
    private String srcId;
    private String srcType;
    private int[] code;

    /**
     * Id-only form: type and code stay null, so callers reading getType or getCode must handle
     * null.
     */
    public UserFetchBean(String srcId) {
        this.srcType = StringDecoder.decode("","");
        this.srcId = srcId;
    }
    public UserFetchBean(String type, String srcId, int[] code) {
        this.type = type;
        this.srcType = StringDecoder.decode("","");
        this.srcId = srcId;
        // The array is kept by reference, not copied, so later changes to the caller's array show
        // through getCode.
        this.code = code;
    }

    public int[] getCode() {
        return code;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getType() {
        return this.type;
    }

    public void setCode(int[] code) {
        this.code = code;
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
