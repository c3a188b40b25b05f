/*
 * Wraps a detail response: a status code, an info message and a data block with a domain and a
 * list of LoraDetailItem entries, filled by Gson from matching JSON keys.
 */
package com.syrovio.client.bean;

import java.util.List;

public class LoraDetailBean {
    private int code;
    private LoraDetailData data;
    private String info;

    public int getCode() {
        return this.code;
    }

    public LoraDetailData getData() {
        return this.data;
    }

    public String getInfo() {
        return this.info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(LoraDetailData data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Fields left out of the JSON stay null, so callers must handle a null items list or domain.
     */
    public static class LoraDetailData {
        private String domain;
        private List<LoraDetailItem> items;

        public String getDomain() {
            return this.domain;
        }

        public List<LoraDetailItem> getItems() {
            return this.items;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setItems(List<LoraDetailItem> items) {
            this.items = items;
        }
    }
}
