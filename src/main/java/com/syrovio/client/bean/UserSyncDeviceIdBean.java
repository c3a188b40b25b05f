/*
 * Request holder linking a source id to a device id and a thinkingDataId. The constructor sets
 * srcType from StringDecoder instead of taking it as an argument.
 */
package com.syrovio.client.bean;

import unnamed.StringDecoder;

public class UserSyncDeviceIdBean {

    private String srcId;
    private String deviceId;
    private String srcType;
    private String thinkingDataId;

    /**
     * Argument order is srcId, deviceId, thinkingDataId, all Strings, so swapped arguments compile
     * without error; none are checked for null.
     */
    public UserSyncDeviceIdBean(String srcId, String deviceId, String thinkingDataId) {
        this.srcType = StringDecoder.decode("","");
        this.srcId = srcId;
        this.deviceId = deviceId;
        this.thinkingDataId = thinkingDataId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getThinkingDataId() {
        return thinkingDataId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setThinkingDataId(String thinkingDataId) {
        this.thinkingDataId = thinkingDataId;
    }
}
