/*
 * Holder that identifies a user by id and srcId. The constructor fills srcType, source and version
 * from StringDecoder rather than from its arguments. The setters let a caller replace any of the
 * five values after construction.
 */
package com.syrovio.client.bean;

import unnamed.StringDecoder;

public class UserCheckBean {
    private String id;
    private String srcId;
    private String srcType;
    private String source;
    private String version;

    /**
     * Only id and srcId come from the caller. The other three fields never depend on the
     * constructor arguments.
     */
    public UserCheckBean(String id, String srcId) {
        this.id = id;
        this.srcId = srcId;
        srcType = StringDecoder.decode("" , "");
        source = StringDecoder.decode("" , "");
        version = StringDecoder.decode("" , "");
    }


    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getVersion() {
        return version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
