/*
 * One home style entry with display fields and four flags. Setters exist only for id, name, url,
 * description and recommend, so negative_prompt, nsfw, pro and isNew are set only by reflection or
 * keep their defaults of null or false.
 */
package com.syrovio.fantasy.main.bean;

public class HomeStyleBean {

    private int id;
    private String name;
    private String url;
    private String description;
    private String negative_prompt;
    private boolean nsfw;
    private boolean pro;
    private boolean recommend;
    /**
     * Defaults to false when never set, like nsfw, pro and recommend.
     */
    private boolean isNew;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getNegative_prompt() {
        return negative_prompt;
    }

    public boolean isNsfw() {
        return nsfw;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isNew() {
        return isNew;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
