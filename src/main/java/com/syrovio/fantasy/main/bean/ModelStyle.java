/*
 * Groups a name with a list of Template entries and a list of ImageInput entries; only getters
 * exist, so the fields are filled by reflection.
 */
package com.syrovio.fantasy.main.bean;

import java.util.List;

public class ModelStyle {

    private String name;
    private List<Template> style;
    private List<ImageInput> input_image;

    public String getName() {
        return name;
    }

    public List<Template> getStyle() {
        return style;
    }

    public List<ImageInput> getInput_image() {
        return input_image;
    }
}
