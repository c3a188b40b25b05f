/*
 * Plain data holder for guide content: lists of model and prompt strings, LeadStyle entries and
 * LeadName groups. Each list has a getter and a setter with no checks or defaults, so it stays
 * null until set, and @Keep preserves the class and field names through shrinking.
 */
package com.syrovio.fantasy.guide.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LeadBean {

    private List<String> model;
    private List<String> prompt;
    private List<LeadStyle> style;
    private List<LeadName> style_name;

    public List<String> getModel() {

        return model;

    }

    public List<String> getPrompt() {

        return prompt;

    }

    public List<LeadStyle> getStyle() {

        return style;

    }

    public List<LeadName> getStyle_name() {

        return style_name;

    }

    public void setModel(List<String> model) {

        this.model = model;

    }

    public void setPrompt(List<String> prompt) {

        this.prompt = prompt;

    }

    public void setStyle(List<LeadStyle> style) {

        this.style = style;

    }

    public void setStyle_name(List<LeadName> style_name) {

        this.style_name = style_name;

    }

}
