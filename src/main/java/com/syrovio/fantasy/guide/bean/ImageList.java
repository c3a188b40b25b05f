/*
 * Holds a list of ResultDTO entries, and @Keep keeps the class and its members through code
 * shrinking.
 */
package com.syrovio.fantasy.guide.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ImageList {

    private List<ResultDTO> image_list;

    public List<ResultDTO> getImage_list() {

        return image_list;

    }

    public void setImage_list(List<ResultDTO> image_list) {

        this.image_list = image_list;

    }

}
