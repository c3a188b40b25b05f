/*
 * Holds an uploaded media record with four string fields: id, media_url, created_at and expire_at.
 * The timestamps stay unparsed text. setMedia_url takes a parameter named media but writes the
 * media_url field.
 */
package com.syrovio.client.bean;

public class UploadMediaBean {
    private String id;
    private String media_url;
    private String created_at;
    private String expire_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public String getId() {
        return id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia_url(String media) {
        this.media_url = media;
    }
}
