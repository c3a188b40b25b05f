/*
 * Holds a list of avatar categories, each pairing an integer id with a list of image strings;
 * values are only stored and returned through plain getters and setters, with no checks or
 * copying.
 */
package com.syrovio.fantasy.main.bean;

import java.util.List;

public class AvatarBean {

    private List<AvatarCategory> category;

    public List<AvatarCategory> getCategory() {
        return category;
    }

    public void setCategory(List<AvatarCategory> category) {
        this.category = category;
    }

    public static class AvatarCategory {
        private int categoryId;

        public int getCategoryId() {
            return categoryId;
        }

        public List<String> getImage_list() {
            return image_list;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setImage_list(List<String> image_list) {
            this.image_list = image_list;
        }

        private List<String> image_list;
    }
}
