/*
 * Carries an id, a category id and an email, and turns them into JSON with Gson through toJson,
 * which returns the same text as toString.
 */
package com.syrovio.client.bean;

import com.google.gson.Gson;

public class AvatarLaunchBean {

    private String id;
    private int categoryId;
    /**
     * The only constructor always overwrites this "" default. If null is passed in, email becomes
     * null and Gson then leaves it out.
     */
    private String email = "";

    public AvatarLaunchBean(String id, int categoryId, String email) {
        this.id = id;
        this.categoryId = categoryId;
        this.email = email;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String toJson() {
        return toString();
    }


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
