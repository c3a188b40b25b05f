/*
 * Pairs a list of names with a list of ImageList groups, and both fields stay null until their
 * setters run.
 */
package com.syrovio.fantasy.guide.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LeadName {

    private List<String> name_list;
    private List<ImageList> result;

    public List<String> getName_list() {

        return name_list;

    }

    public List<ImageList> getResult() {

        return result;

    }

    public void setName_list(List<String> name_list) {

        this.name_list = name_list;

    }

    public void setResult(List<ImageList> result) {

        this.result = result;

    }

}
