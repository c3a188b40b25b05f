/*
 * Carries the server's answer for one explore item: a code/data/info envelope around a flat record
 * of the item's image URL, dimensions, prompts, generation settings, model, cost, flags and like
 * state. It has only accessors; nothing is checked or derived, and every getter returns its field
 * as stored.
 */
package com.syrovio.client.bean;

/**
 * Same envelope shape as the other response beans; getData returns null until data is set.
 */
public class ExploreDetailBean {

    private int code;
    private ExploreDetailItem data;
    private String info;

    public int getCode() {
        return code;
    }

    public ExploreDetailItem getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ExploreDetailItem data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * A plain record with no checks, so any mix of values can be stored, including a zero size or
     * a negative cost.
     */
    public static class ExploreDetailItem {

        private String url;
        private String username;
        /**
         * Width and height are plain ints, so a dimension that was never set reads as 0; code that
         * divides by them to get an aspect ratio must guard against that zero.
         */
        private int width;
        private int height;
        /**
         * buyId and costCredits also default to 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int buyId;
        private String prompt;
        private String promptNegative;
        private String type;
        private int step;
        private boolean pro;
        /**
         * pro and nsfw default to false when never set, so a missing flag reads the same as an
         * explicit false.
         */
        private boolean nsfw;
        private int costCredits;
        private String domain;
        /**
         * The item's id is a String, while buyId is stored as an int.
         */
        private String id;
        private String modelName;
        private String modelFolder;
        /**
         * The field is named isLike; isLike() reads it and setLike() writes it, so the setter's
         * name does not follow the field's name.
         */
        private boolean isLike;
        /**
         * likeCount is stored apart from isLike; setLike does not change the count, so a caller
         * that toggles a like must update both fields itself.
         */
        private int likeCount;

        public int getBuyId() {
            return buyId;
        }

        public int getCostCredits() {
            return costCredits;
        }

        public String getDomain() {
            return domain;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getModelFolder() {
            return modelFolder;
        }

        public String getModelName() {
            return modelName;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getPromptNegative() {
            return promptNegative;
        }

        public int getStep() {
            return step;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public int getWidth() {
            return width;
        }

        public boolean isLike() {
            return isLike;
        }

        public boolean isNsfw() {
            return nsfw;
        }

        public boolean isPro() {
            return pro;
        }

        public void setBuyId(int buyId) {
            this.buyId = buyId;
        }

        public void setCostCredits(int costCredits) {
            this.costCredits = costCredits;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Writes only the flag; it leaves likeCount unchanged.
         */
        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setModelFolder(String modelFolder) {
            this.modelFolder = modelFolder;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setNsfw(boolean nsfw) {
            this.nsfw = nsfw;
        }

        public void setPro(boolean pro) {
            this.pro = pro;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setPromptNegative(String promptNegative) {
            this.promptNegative = promptNegative;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
