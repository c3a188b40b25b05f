/*
 * Holds one generation job as returned by the server: its id and owner, a state string, timestamps
 * kept as raw strings, an error code, the input spec sent back, the result photo keys and URLs, a
 * result object and a detail message. It has no logic of its own; every getter returns its field
 * exactly as stored.
 */
package com.syrovio.client.bean;

import com.google.gson.annotations.SerializedName;

public class DreamResponseBean {

    /**
     * Primitive fields that the JSON does not contain keep their Java defaults, so a missing
     * premium reads as false and a missing error code reads as 0.
     */
    private boolean premium;
    private String state;
    private String updated_at;
    private String created_at;
    private String user_id;
    private String id;
    private int generation_error_code;
    private InputSpecBean input_spec;
    /**
     * The arrays are handed out and taken in as they are, without a copy, so changing an array
     * returned by a getter changes this bean.
     */
    private String[] generated_photo_keys;
    private String[] photo_url_list;
    private ResultBean result;

    /**
     * The annotation names the same key as the field, so the JSON key stays detail.
     */
    @SerializedName(value = "detail")
    private String detail;

    /**
     * This boolean getter uses the get prefix, not is.
     */
    public boolean getPremium() {
        return premium;
    }

    public String getState() {
        return state;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getId() {
        return id;
    }

    public int getGeneration_error_code() {
        return generation_error_code;
    }

    public InputSpecBean getInput_spec() {
        return input_spec;
    }

    public String[] getGenerated_photo_keys() {
        return generated_photo_keys;
    }

    public String getDetail() {
        return detail;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setPhoto_url_list(String[] photo_url_list) {
        this.photo_url_list = photo_url_list;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGeneration_error_code(int generation_error_code) {
        this.generation_error_code = generation_error_code;
    }

    public void setInput_spec(InputSpecBean input_spec) {
        this.input_spec = input_spec;
    }

    public void setGenerated_photo_keys(String[] generated_photo_keys) {
        this.generated_photo_keys = generated_photo_keys;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String[] getPhoto_url_list() {
        return photo_url_list;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
