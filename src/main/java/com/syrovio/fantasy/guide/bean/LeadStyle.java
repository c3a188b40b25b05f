/*
 * Holds one list of style strings; @Keep stops shrinking tools from removing or renaming the
 * class.
 */
package com.syrovio.fantasy.guide.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LeadStyle {

    private List<String> style_list;

    public List<String> getStyle_list() {

        return style_list;

    }

    public void setStyle_list(List<String> style_list) {

        this.style_list = style_list;

    }

}
