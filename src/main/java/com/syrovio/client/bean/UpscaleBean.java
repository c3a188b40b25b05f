/*
 * Request body for an upscale call, built from a model name, an image path and a beauty flag, and
 * turned into JSON by toJson through Gson.
 */
package com.syrovio.client.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class UpscaleBean {
    private String model;
    private String imagePath;
    private int upscaleFactor;
    private boolean beauty;

    /**
     * upscaleFactor is fixed at 4 here, so new UpscaleBean(m, p, false).toJson() carries
     * upscaleFactor 4. Any other factor needs setUpscaleFactor before serializing.
     */
    public UpscaleBean(String model, String imagePath,boolean beauty) {
        this.model = model;
        this.imagePath = imagePath;
        this.upscaleFactor = 4;
        this.beauty = beauty;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getModel() {
        return model;
    }

    public int getUpscaleFactor() {
        return upscaleFactor;
    }

    public boolean isBeauty() {
        return beauty;
    }

    public void setBeauty(boolean beauty) {
        this.beauty = beauty;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUpscaleFactor(int upscaleFactor) {
        this.upscaleFactor = upscaleFactor;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
