/*
 * Carries three lists, of strings, BatchModelBean items and ModelStyle items, each starting empty
 * so getters on a fresh instance return empty lists rather than null; @Keep keeps the class from
 * being stripped or renamed when the app is shrunk.
 */
package com.syrovio.fantasy.main.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class NewHomeBean {

    private List<String> model = new ArrayList<>();
    private List<BatchModelBean> batch_model = new ArrayList<>();
    private List<ModelStyle> list = new ArrayList<>();

    public List<BatchModelBean> getBatch_model() {
        return batch_model;
    }

    /**
     * Setters store the caller's list reference as is, so a null argument replaces the empty
     * default.
     */
    public void setBatch_model(List<BatchModelBean> batch_model) {
        this.batch_model = batch_model;
    }

    public List<ModelStyle> getList() {
        return list;
    }

    public void setList(List<ModelStyle> list) {
        this.list = list;
    }

    public List<String> getModel() {
        return model;
    }

    public void setModel(List<String> model) {
        this.model = model;
    }
}
