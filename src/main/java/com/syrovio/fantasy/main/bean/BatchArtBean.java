/*
 * Carries the settings for one batch image generation request: edit and extra prompts and negative
 * prompts, image count, proportions, sampler, steps, scale, upscale, a control image with its
 * model and strength, an init image with its strength, and a list of test prompts. Every field
 * starts from a default and is read or replaced only through plain accessors, so callers own any
 * validation and ranges. The @Keep annotation stops code shrinking from renaming or removing the
 * class, so its field names stay stable for reflection-based access.
 */
package com.syrovio.fantasy.main.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

import unnamed.StringDecoder;

@Keep
public class BatchArtBean {

    private String editPrompt = "";
    private String editNegativePrompt = "";
    /**
     * Defaults to 40 images; the setter does no bounds checking, so zero or negative counts pass
     * through unchanged.
     */
    private int imageCount = 40;
    private int proportions = 0;
    private String sampler = StringDecoder.decode("", "");
    /**
     * Steps default to 15 and scale to 7.5; their setters accept any value.
     */
    private int step = 15;
    private float scale = 7.5f;
    private int upScale = 0;
    private boolean isExpand = false;
    private float controlStrength = 1;//默认值1
    private String controlImage = "";
    private String localImage = "";
    private String controlModel = "";
    private String addPrompt = "";
    private String addNegativePrompt = "";
    private String modelAddPrompt = "";
    private String modelAddNegativePrompt = "";
    private String initImage = "";
    /**
     * Init-image strength defaults to 0.5 and is separate from controlStrength above.
     */
    private float strength = 0.5f;

    public String getAddNegativePrompt() {
        return addNegativePrompt;
    }

    public String getAddPrompt() {
        return addPrompt;
    }

    public String getControlImage() {
        return controlImage;
    }

    public String getControlModel() {
        return controlModel;
    }

    public float getControlStrength() {
        return controlStrength;
    }

    public String getEditNegativePrompt() {
        return editNegativePrompt;
    }

    public String getEditPrompt() {
        return editPrompt;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getIndex() {
        return index;
    }

    public int getProportions() {
        return proportions;
    }

    public String getSampler() {
        return sampler;
    }

    public float getScale() {
        return scale;
    }

    public int getStep() {
        return step;
    }

    public int getUpScale() {
        return upScale;
    }

    /**
     * Accessors are named isExpand and setExpand, the JavaBean pattern for a property called
     * expand, while the field itself is named isExpand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setAddNegativePrompt(String addNegativePrompt) {
        this.addNegativePrompt = addNegativePrompt;
    }

    public void setAddPrompt(String addPrompt) {
        this.addPrompt = addPrompt;
    }

    public void setControlImage(String controlImage) {
        this.controlImage = controlImage;
    }

    public void setControlModel(String controlModel) {
        this.controlModel = controlModel;
    }

    public void setControlStrength(float controlStrength) {
        this.controlStrength = controlStrength;
    }

    public void setEditNegativePrompt(String editNegativePrompt) {
        this.editNegativePrompt = editNegativePrompt;
    }

    public void setEditPrompt(String editPrompt) {
        this.editPrompt = editPrompt;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setProportions(int proportions) {
        this.proportions = proportions;
    }

    public void setSampler(String sampler) {
        this.sampler = sampler;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Has no initializer, so it reads 0 until setIndex is called.
     */
    private int index;

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    /**
     * Starts as an empty list, and getTestPrompts hands out this same instance, so adding to the
     * returned list changes the bean directly.
     */
    private ArrayList<String> testPrompts = new ArrayList<>();

    public String getInitImage() {
        return initImage;
    }

    public float getStrength() {
        return strength;
    }

    public ArrayList<String> getTestPrompts() {
        return testPrompts;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInitImage(String initImage) {
        this.initImage = initImage;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setTestPrompts(ArrayList<String> testPrompts) {
        this.testPrompts = testPrompts;
    }

    public void setModelAddNegativePrompt(String modelAddNegativePrompt) {
        this.modelAddNegativePrompt = modelAddNegativePrompt;
    }

    public void setModelAddPrompt(String modelAddPrompt) {
        this.modelAddPrompt = modelAddPrompt;
    }

    public String getModelAddNegativePrompt() {
        return modelAddNegativePrompt;
    }

    public String getModelAddPrompt() {
        return modelAddPrompt;
    }
}
