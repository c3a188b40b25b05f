/*
 * Request body for a favorite action, carrying a template id, a source id and a srcType. The
 * constructor sets srcType from StringDecoder.get rather than from an argument, and toJson
 * serializes all three fields with Gson.
 */
package com.syrovio.client.bean;

import com.google.gson.Gson;

import unnamed.StringDecoder;

public class FavoriteRequestBean {
    private String srcId;
    private String srcType;
    private String templateId;

    public FavoriteRequestBean(String templateId, String srcId) {
        this.templateId = templateId;
        this.srcId = srcId;
        // This value comes from StringDecoder.get, not from the caller. Only setSrcType can change
        // it afterwards.
        this.srcType = StringDecoder.get("", "");
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public String getSrcId() {
        return this.srcId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getSrcType() {
        return this.srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
