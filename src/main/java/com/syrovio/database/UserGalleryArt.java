package com.syrovio.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_gallery_art_table")
public class UserGalleryArt {
    /**
     * An entity whose artId is still 0 gets a new row id from SQLite on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long artId;
    private String mediaPath;//文件路径
    private String modelName;//模型名称
    private String artName;//作品名称
    private String originPrompt;
    private String showPrompt;//显示的提示词
    private int height;//高度
    private int width;//宽度
    private int styleId;
    private String styleName;
    private String stylePrompt;
    private String negativePrompt;//负面prompt
    private String inputImageUrl;//参照图
    /**
     * The strength is stored as a float column. Nothing here limits its range.
     */
    private float imageStrength;
    private int step;//步数
    /**
     * faceEnhance, openHd, isCollect and isNSfw are int columns. Nothing in this class limits them
     * to particular values.
     */
    private int faceEnhance;
    private int openHd;
    /**
     * The folder list is one string column, so callers must encode and decode any list structure
     * themselves.
     */
    private String folderList;
    private int isCollect;
    private int isNSfw;

    /**
     * The parameters take width before height, the reverse of the field order. For example,
     * passing 512 then 768 gives width 512 and height 768. Neither artId nor showPrompt is a
     * parameter, so Room fills both through their setters when loading rows.
     */
    public UserGalleryArt(String mediaPath, String modelName, String artName, String originPrompt, int width, int height, int styleId, String styleName, String stylePrompt, String negativePrompt, String inputImageUrl, float imageStrength, int step, int faceEnhance, int openHd, String folderList, int isCollect, int isNSfw) {
        this.mediaPath = mediaPath;
        this.modelName = modelName;
        this.artName = artName;
        this.originPrompt = originPrompt;
        // The displayed prompt starts equal to the original prompt, so a new entity shows exactly
        // what was entered.
        this.showPrompt = originPrompt;
        this.height = height;
        this.width = width;
        this.styleId = styleId;
        this.styleName = styleName;
        this.stylePrompt = stylePrompt;
        this.negativePrompt = negativePrompt;
        this.inputImageUrl = inputImageUrl;
        this.imageStrength = imageStrength;
        this.step = step;
        this.faceEnhance = faceEnhance;
        this.openHd = openHd;
        this.folderList = folderList;
        this.isCollect = isCollect;
        this.isNSfw = isNSfw;

    }

    public long getArtId() {
        return artId;
    }

    public String getArtName() {
        return artName;
    }

    public int getFaceEnhance() {
        return faceEnhance;
    }

    public String getFolderList() {
        return folderList;
    }

    public int getHeight() {
        return height;
    }

    public float getImageStrength() {
        return imageStrength;
    }

    public String getInputImageUrl() {
        return inputImageUrl;
    }


    public int getIsCollect() {
        return isCollect;
    }

    public int getIsNSfw() {
        return isNSfw;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getModelName() {
        return modelName;
    }

    public String getNegativePrompt() {
        return negativePrompt;
    }

    public int getOpenHd() {
        return openHd;
    }

    public String getOriginPrompt() {
        return originPrompt;
    }

    public String getShowPrompt() {
        return showPrompt;
    }

    public int getStep() {
        return step;
    }

    public int getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getStylePrompt() {
        return stylePrompt;
    }

    public int getWidth() {
        return width;
    }

    public void setArtId(long artId) {
        this.artId = artId;
    }

    public void setArtName(String artName) {
        this.artName = artName;
    }

    public void setFaceEnhance(int faceEnhance) {
        this.faceEnhance = faceEnhance;
    }

    public void setFolderList(String folderList) {
        this.folderList = folderList;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageStrength(float imageStrength) {
        this.imageStrength = imageStrength;
    }

    public void setInputImageUrl(String inputImageUrl) {
        this.inputImageUrl = inputImageUrl;
    }



    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsNSfw(int isNSfw) {
        this.isNSfw = isNSfw;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setNegativePrompt(String negativePrompt) {
        this.negativePrompt = negativePrompt;
    }

    public void setOpenHd(int openHd) {
        this.openHd = openHd;
    }

    public void setOriginPrompt(String originPrompt) {
        this.originPrompt = originPrompt;
    }

    public void setShowPrompt(String showPrompt) {
        this.showPrompt = showPrompt;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setStylePrompt(String stylePrompt) {
        this.stylePrompt = stylePrompt;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
