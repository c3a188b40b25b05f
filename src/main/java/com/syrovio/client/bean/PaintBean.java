/*
 * Holds a list of hint strings, a list of Template entries and a nullable Integer version. The
 * HintWord getter and setter read and write the field named hint.
 */
package com.syrovio.client.bean;

import com.syrovio.fantasy.main.bean.Template;

import java.util.List;

public class PaintBean {
    private List<String> hint;
    private List<Template> list;
    private Integer version;

    public List<String> getHintWord() {
        return hint;
    }

    public List<Template> getList() {
        return list;
    }

    public Integer getVersion() {
        return version;
    }

    public void setHintWord(List<String> hintWord) {
        this.hint = hintWord;
    }

    public void setList(List<Template> list) {
        this.list = list;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
