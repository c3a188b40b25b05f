/*
 * Holds three lists of generation settings: plain prompt styles, control-net styles and
 * control-net models, each with a getter and a setter. ControlStyles and ControlModels have
 * getters only, so their fields are filled by reflection or stay null, false or zero. PromptItem
 * has setters for part of its fields. Nothing here checks values or links the three lists.
 */
package com.syrovio.fantasy.main.bean;

import java.util.List;

public class PromptStyle {

    private List<PromptItem> styles;
    /**
     * The field names keep their snake_case form; a mapper that matches by field name uses them
     * exactly as written, so renaming a field changes which key fills it.
     */
    private List<ControlStyles> control_net_style;
    private List<ControlModels> control_net_models;

    public List<PromptItem> getStyles() {
        return styles;
    }

    public List<ControlStyles> getControl_net_style() {
        return control_net_style;
    }

    public List<ControlModels> getControl_net_models() {
        return control_net_models;
    }

    public void setStyles(List<PromptItem> styles) {
        this.styles = styles;
    }

    public void setControl_net_style(List<ControlStyles> control_net_style) {
        this.control_net_style = control_net_style;
    }

    public void setControl_net_models(List<ControlModels> control_net_models) {
        this.control_net_models = control_net_models;
    }

    public static class ControlStyles {

        private String name;
        private String description;
        private String negative_prompt;
        private String model;
        private String pose_thumb;
        /**
         * pose_thumb and pose_args_img are separate strings, and nothing here relates one to the
         * other.
         */
        private String pose_args_img;
        private boolean nsfw;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getNegative_prompt() {
            return negative_prompt;
        }

        public String getModel() {
            return model;
        }

        public String getPose_thumb() {
            return pose_thumb;
        }

        public String getPose_args_img() {
            return pose_args_img;
        }

        public boolean isNsfw() {
            return nsfw;
        }
    }

    public static class ControlModels {

        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * id, name, url, model, prompt, width, height and recommend have setters. buyId, src,
     * negative_prompt, step, costCredits and nsfw have only getters, so a PromptItem built by hand
     * keeps their defaults.
     */
    public static class PromptItem {

        private int id;
        /**
         * buyId is separate from id and cannot be set through a setter.
         */
        private int buyId;
        private String name;
        private String url;
        private String src;
        private String model;
        private String prompt;
        private String negative_prompt;
        private int step;
        /**
         * width and height are plain ints with no range check, so an unset size reads as 0 by 0.
         */
        private int width;
        private int height;
        /**
         * No check applies to costCredits, so a zero or negative value passes through as stored.
         */
        private int costCredits;
        private boolean nsfw;
        private boolean recommend;

        public int getId() {
            return id;
        }

        public int getBuyId() {
            return buyId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getSrc() {
            return src;
        }

        public String getModel() {
            return model;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getNegative_prompt() {
            return negative_prompt;
        }

        public int getStep() {
            return step;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getCostCredits() {
            return costCredits;
        }

        public boolean isNsfw() {
            return nsfw;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }
    }
}
