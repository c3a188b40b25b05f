/*
 * Models a reply nested three levels deep: the outer code and info wrap a QueryData, whose status
 * sits beside a QueryResult, whose own code and info wrap the ImageData with the image lists.
 * Readers walk getData, getResult and getData in turn, and any level can be null until its setter
 * runs. Nothing here validates the fields or links them to one another.
 */
package com.syrovio.client.bean;

import java.util.ArrayList;
import java.util.List;

public class StableQueryBean {

    private int code;
    private String info;
    private QueryData data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public QueryData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(QueryData data) {
        this.data = data;
    }

    public static class QueryData {

        private int status;
        private QueryResult result;

        public int getStatus() {
            return status;
        }

        public QueryResult getResult() {
            return result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setResult(QueryResult result) {
            this.result = result;
        }
    }

    /**
     * Repeats the outer code-and-info shape one level down, so the outer code and this inner code
     * are separate values.
     */
    public static class QueryResult {

        private int code;
        private String info;
        private ImageData data;

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public ImageData getData() {
            return data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setData(ImageData data) {
            this.data = data;
        }
    }

    /**
     * Holds parallel lists in separate fields, and no code here keeps images, hd_images, nsfws and
     * upscaleState the same length, so index-based readers must check each size.
     */
    public static class ImageData {

        /**
         * The domain is kept apart from the image entries; nothing here joins it to them.
         */
        private String domain;
        private ArrayList<String> images;
        private ArrayList<String> hd_images;
        private List<Boolean> nsfws;
        private List<Boolean> upscaleState;

        public String getDomain() {
            return domain;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public ArrayList<String> getHd_images() {
            return hd_images;
        }

        public List<Boolean> getNsfws() {
            return nsfws;
        }

        public List<Boolean> getUpscaleState() {
            return upscaleState;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public void setHd_images(ArrayList<String> hd_images) {
            this.hd_images = hd_images;
        }

        public void setNsfws(List<Boolean> nsfws) {
            this.nsfws = nsfws;
        }

        public void setUpscaleState(List<Boolean> upscaleState) {
            this.upscaleState = upscaleState;
        }
    }
}
