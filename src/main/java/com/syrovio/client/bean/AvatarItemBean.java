/*
 * Holds one avatar record as plain mutable fields, with a getter and a setter for each. No method
 * checks or derives anything, so every value is exactly what was last set, and unset fields keep
 * the Java defaults of null or zero.
 */
package com.syrovio.client.bean;

import java.util.ArrayList;

public class AvatarItemBean {

    private String id;
    private int categoryId;
    private String email;
    private int status;
    private String size;
    /**
     * This count is stored apart from the avatars list, and nothing here keeps it equal to the
     * list's size.
     */
    private int avatarCount;
    private String createdAt;
    /**
     * The list is stored and returned by reference, so changing the list that getAvatars returns
     * changes this bean's contents too.
     */
    private ArrayList<String> avatars;

    public String getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }

    public String getSize() {
        return size;
    }

    public int getAvatarCount() {
        return avatarCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public ArrayList<String> getAvatars() {
        return avatars;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setAvatarCount(int avatarCount) {
        this.avatarCount = avatarCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setAvatars(ArrayList<String> avatars) {
        this.avatars = avatars;
    }
}
