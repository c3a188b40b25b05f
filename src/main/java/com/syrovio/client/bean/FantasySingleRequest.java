/*
 * Request body for a single image generation, sent as JSON through toJson. The constructor takes
 * the caller's prompt, model, size, steps, scheduler, init image, strength and style choices. It
 * fixes count, seed, guidance scale and mask image to preset values, and sets version and srcType
 * from StringDecoder.get instead of from arguments. Setters can change any field before
 * serializing. Gson uses the field names as the JSON keys.
 */
package com.syrovio.client.bean;

import com.google.gson.Gson;

import java.util.List;

import unnamed.StringDecoder;

public class FantasySingleRequest {
    private int count;
    private String did;
    private float guidanceScale;
    private int height;
    private boolean isSubs;
    private String initImage;
    private boolean safetyChecker;
    private String scheduler;
    private long seed;
    private String srcId;
    /**
     * Filled from StringDecoder.get when the object is created. The constructor does not touch it,
     * so only setSrcType changes it.
     */
    private String srcType = StringDecoder.get("", "");
    private int steps;
    private float strength;
    private String style;
    private List<String> styleIds;
    private String model;
    private String negativePrompt;
    private String prompt;
    private String version;
    private int width;
    private String maskImage;

    /**
     * Copies the arguments onto their fields one-to-one. Version comes from StringDecoder.get, and
     * the remaining fields get preset values below.
     */
    public FantasySingleRequest(String srcId, String did, String model, String prompt, String negativePrompt, int width, int height, int steps, String scheduler, String initImage, float strength, boolean safetyChecker, boolean isSubs, String style, List<String> styleIds) {
        this.srcId = srcId;
        this.did = did;
        this.version = StringDecoder.get("", "");
        this.model = model;
        this.prompt = prompt;
        this.negativePrompt = negativePrompt;
        this.width = width;
        this.height = height;
        // Each request asks for one result, with seed 0 and guidance scale 7.5 unless the setters
        // change them before toJson.
        this.count = 1;
        this.seed = 0;
        this.steps = steps;
        this.guidanceScale = 7.5f;
        this.initImage = initImage;
        // Starts as an empty string rather than null. By default Gson omits null fields, so this
        // keeps the maskImage key present in the JSON.
        this.maskImage = "";
        this.scheduler = scheduler;
        this.strength = strength;
        this.safetyChecker = safetyChecker;
        this.isSubs = isSubs;
        this.style = style;
        this.styleIds = styleIds;
    }

    public int getCount() {
        return this.count;
    }

    public String getDid() {
        return this.did;
    }

    public float getGuidanceScale() {
        return this.guidanceScale;
    }

    public int getHeight() {
        return this.height;
    }

    public String getInitImage() {
        return this.initImage;
    }

    public String getMaskImage() {
        return this.maskImage;
    }

    public String getModel() {
        return this.model;
    }

    public String getNegativePrompt() {
        return this.negativePrompt;
    }

    public String getPrompt() {
        return this.prompt;
    }

    public String getScheduler() {
        return this.scheduler;
    }

    public boolean isSafetyChecker() {
        return this.safetyChecker;
    }

    public long getSeed() {
        return this.seed;
    }

    public String getSrcId() {
        return this.srcId;
    }

    public String getSrcType() {
        return this.srcType;
    }

    public int getSteps() {
        return this.steps;
    }

    public float getStrength() {
        return this.strength;
    }

    public String getStyle() {
        return this.style;
    }

    public List<String> getStyleIds() {
        return this.styleIds;
    }

    public String getVersion() {
        return this.version;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isSubs() {
        return this.isSubs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGuidanceScale(float guidanceScale) {
        this.guidanceScale = guidanceScale;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInitImage(String initImage) {
        this.initImage = initImage;
    }

    public void setMaskImage(String maskImage) {
        this.maskImage = maskImage;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNegativePrompt(String negativePrompt) {
        this.negativePrompt = negativePrompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setSafetyChecker(boolean safetyChecker) {
        this.safetyChecker = safetyChecker;
    }

    public void setScheduler(String scheduler) {
        this.scheduler = scheduler;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStyleIds(List<String> styleIds) {
        this.styleIds = styleIds;
    }

    public void setSubs(boolean isSubs) {
        this.isSubs = isSubs;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Serializes every instance field under its own name, and by default leaves out null ones such
     * as a styleIds list that was never set.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
