/*
 * Carries one media record: an id, creation and expiry times and a media URL, each stored as a
 * string. All four fields start null and the setters store values unchanged, so any parsing or
 * expiry check is left to the code that reads them.
 */
package com.syrovio.fantasy.tool.oss;

import androidx.annotation.Keep;

@Keep
public class MediaStoreBean {

    private String id;

    /**
     * Creation time
     */
    private String create_at;

    /**
     * Expiry time
     */
    private String expiry_at;

    /**
     * Image address or video address
     */
    private String media_url;

    public String getCreate_at() {
        return create_at;
    }

    public String getExpiry_at() {
        return expiry_at;
    }

    public String getId() {
        return id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setExpiry_at(String expiry_at) {
        this.expiry_at = expiry_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }
}
